/*
 * Shows the canvas, runs its drawing loop on a thread, and listens for ad hoc events. Each event
 * starts a new thread that calls the canvas's receiveAdHoc, so the event callback does not wait
 * for reception.
 */
import com.docomostar.FelicaAdhocEvent;
import com.docomostar.StarApplication;
import com.docomostar.StarEventListener;
import com.docomostar.StarEventObject;
import com.docomostar.ui.Display;

import java.util.Hashtable;

public class FelicaObexEx extends StarApplication
                          implements StarEventListener, Runnable
{
    private FelicaObexCanvas can;

    /*
     * start メソッドです.
     */
    public void started(int type) {

        // イベントリスナ登録 (12: アドホック通信イベント)
        addEventListener(12, this);

        // Canvas起動
        can = new FelicaObexCanvas();
        Display.setCurrent(can);

        new Thread(can).start();
    }


    /*
     * イベントを受け取ります.
     */
    public void updateStarApplication(StarEventObject event) {
        switch (event.getType()) {
        case 12:

            // アドホック受信
            FelicaAdhocEvent adhocEvent = (FelicaAdhocEvent)event;
            requestReceived(adhocEvent.getReceivedParameter());
            break;
        }
    }

    public boolean requestReceived(Hashtable ht) {
        // The parameter table goes unread; each call starts a receive thread and always returns
        // true.
        new Thread(this).start();
        return true;
    }

    /*
     * 受信スレッド
     */
    public void run() {
       can.receiveAdHoc();
    }
}
