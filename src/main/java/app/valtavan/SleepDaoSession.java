package app.valtavan;

import java.util.HashMap;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import entity.AudioFileData;
import entity.SampleData;
import entity.SleepRecord;
import entity.SleepRecord2;

import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioFileDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserSampleDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao;

import wj.c_2;

import zj.a_2;

public final class SleepDaoSession extends c_2 {

    public final UserAudioDataDao audioDataDao;
    public final UserAudioFileDataDao audioFileDataDao;
    public final UserSampleDataDao sampleDataDao;
    public final UserSleepDataDao sleepDataDao;

    /**
     * daoConfigMap is raw and keyed by DAO class. A value of the wrong type fails with
     * ClassCastException at these casts, and a missing key passes null on. Each DAO gets its own
     * new config with type applied.
     */
    public SleepDaoSession(IdentityScopeType type , HashMap daoConfigMap) {
        a_2 userAudioDataDaoConfig = new a_2((a_2) daoConfigMap.get(UserAudioDataDao.class));
        userAudioDataDaoConfig.a(type);

        a_2 userAudioFileDataDaoConfig = new a_2((a_2) daoConfigMap.get(UserAudioFileDataDao.class));
        userAudioFileDataDaoConfig.a(type);

        a_2 userSampleDataDaoConfig = new a_2((a_2) daoConfigMap.get(UserSampleDataDao.class));
        userSampleDataDaoConfig.a(type);

        a_2 userSleepDataDaoConfig = new a_2((a_2) daoConfigMap.get(UserSleepDataDao.class));
        userSleepDataDaoConfig.a(type);

        audioDataDao = new UserAudioDataDao(userAudioDataDaoConfig);
        audioFileDataDao = new UserAudioFileDataDao(userAudioFileDataDaoConfig);
        sampleDataDao = new UserSampleDataDao(userSampleDataDaoConfig);
        sleepDataDao = new UserSleepDataDao(userSleepDataDaoConfig);

        // Each entity class is a single key in the inherited map a, so it resolves to exactly one
        // DAO. Registering a class twice keeps only the last DAO.
        a.put(SleepRecord.class, audioDataDao);
        a.put(AudioFileData.class, audioFileDataDao);
        a.put(SampleData.class, sampleDataDao);
        a.put(SleepRecord2.class, sleepDataDao);
    }



}
