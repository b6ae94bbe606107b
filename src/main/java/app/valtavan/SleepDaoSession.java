/*
 * Builds the four DAOs for one greenDAO session from the configs registered by SleepDaoMaster,
 * each with its own identity scope of the requested type. It then registers them by entity class
 * so that session-level operations can route an entity to its DAO.
 */
package app.valtavan;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import entity.AudioFileData;
import entity.SampleData;
import entity.SleepRecord;
import entity.SleepRecord2;

import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioFileDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserSampleDataDao;
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao;


public final class SleepDaoSession extends AbstractDaoSession {

    public final UserAudioDataDao audioDataDao;
    public final UserAudioFileDataDao audioFileDataDao;
    public final UserSampleDataDao sampleDataDao;
    public final UserSleepDataDao sleepDataDao;

    public SleepDaoSession(Database db, IdentityScopeType type , Map daoConfigMap) {
        super(db);
        // Cloning leaves the master's shared DaoConfig untouched, so each session gets its own
        // identity scope instead of sharing cached entities with other sessions.
        DaoConfig userAudioDataDaoConfig = ((DaoConfig) daoConfigMap.get(UserAudioDataDao.class)).clone();
        userAudioDataDaoConfig.initIdentityScope(type);

        DaoConfig userAudioFileDataDaoConfig = ((DaoConfig) daoConfigMap.get(UserAudioFileDataDao.class)).clone();
        userAudioFileDataDaoConfig.initIdentityScope(type);

        DaoConfig userSampleDataDaoConfig = ((DaoConfig) daoConfigMap.get(UserSampleDataDao.class)).clone();
        userSampleDataDaoConfig.initIdentityScope(type);

        DaoConfig userSleepDataDaoConfig = ((DaoConfig) daoConfigMap.get(UserSleepDataDao.class)).clone();
        userSleepDataDaoConfig.initIdentityScope(type);

        audioDataDao = new UserAudioDataDao(userAudioDataDaoConfig);
        audioFileDataDao = new UserAudioFileDataDao(userAudioFileDataDaoConfig);
        sampleDataDao = new UserSampleDataDao(userSampleDataDaoConfig);
        sleepDataDao = new UserSleepDataDao(userSleepDataDaoConfig);

        // The pairing follows the code, not the names: SleepRecord goes to the audio-data DAO and
        // SleepRecord2 goes to the sleep-data DAO.
        registerDao(SleepRecord.class, audioDataDao);
        registerDao(AudioFileData.class, audioFileDataDao);
        registerDao(SampleData.class, sampleDataDao);
        registerDao(SleepRecord2.class, sleepDataDao);
    }



}
