/*
 * Moves download records toward the database on a dedicated HandlerThread: callers post messages
 * whose what code picks the action, and handleMessage runs them one at a time on that thread's
 * looper. Codes -3, -2 and -1 drop ids from pendingIds, and -3 also deletes the stored info. Code
 * 0 writes a list of ids in one SQLite transaction, and any other code is itself the single id to
 * write. An id enters pendingIds only after its write ends without IOException.
 */
package app.download.storage;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.sleep.audio.AudioListAdapter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class HandoverHandler implements Handler.Callback {

    public final HandoverTarget target;
    public final Handler handler;
    /**
     * Ids whose sync finished; within this class only handleMessage reads or changes it, so on the
     * handler thread.
     */
    public final HashSet pendingIds;

    public HandoverHandler(HandoverTarget target) {
        this.target = target;
        pendingIds = new HashSet();
        // The thread must be started before getLooper, otherwise there is no looper for the
        // Handler to bind to.
        HandlerThread thread = new HandlerThread("OkDownload RemitHandoverToDB");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    public final void requestRemove(int id) {
        Handler h = handler;
        // Code -2 only clears the id from pendingIds; no database row is touched.
        Message message = h.obtainMessage(-2);
        message.arg1 = id;
        h.sendMessage(message);
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        HashSet pendingIds = this.pendingIds;
        HandoverTarget target = this.target;

        if (what == -3) {
            int id = message.arg1;
            pendingIds.remove(id);
            AudioListAdapter adapter = (AudioListAdapter) target;
            adapter.openHelper.removeInfo(id);
            return true;
        }

        if (what == -2) {
            pendingIds.remove(message.arg1);
            return true;
        }

        if (what == -1) {
            List ids = (List) message.obj;
            pendingIds.removeAll(ids);
            StringBuilder sb = new StringBuilder();
            sb.append(ids);
            sb.toString();
            return true;
        }

        if (what == 0) {
            List ids = (List) message.obj;
            try {
                AudioListAdapter adapter = (AudioListAdapter) target;
                SQLiteDatabase db = adapter.openHelper.getWritableDatabase();
                // All ids share one transaction: if syncToDatabase throws,
                // setTransactionSuccessful is skipped, endTransaction in the finally rolls back,
                // and the IOException branch leaves pendingIds unchanged.
                db.beginTransaction();
                try {
                    Iterator it = ids.iterator();
                    while (it.hasNext()) {
                        Integer id = (Integer) it.next();
                        adapter.syncToDatabase(id);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                pendingIds.addAll(ids);
                StringBuilder sb = new StringBuilder();
                sb.append(ids);
                sb.toString();
            } catch (IOException e) {
                Objects.toString(ids);
            }
            return true;
        }

        // Any what value not matched above is the id itself, e.g. what 7 syncs id 7 and then adds
        // 7 to pendingIds.
        try {
            AudioListAdapter adapter = (AudioListAdapter) target;
            adapter.syncToDatabase(message.what);
            pendingIds.add(message.what);
            return true;
        } catch (IOException e) {
            return true;
        }
    }

    public interface HandoverTarget {
    }
}
