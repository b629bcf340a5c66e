/*
 * Shows a canvas where the user types up to 255 bytes of text, sends it to another handset by a
 * FeliCa ad hoc OBEX PUT, and shows text received the same way. The run loop polls keyEvent, which
 * processEvent sets, redraws the shared text field, then opens the IME or calls sendAdHoc.
 * processIMEEvent and receiveAdHoc both overwrite text, and the loop shows the latest value on its
 * next pass. receiveAdHoc runs on a separate thread started by the application class.
 */
import com.docomostar.device.felica.AdhocDataTransfer;
import com.docomostar.device.felica.Felica;
import com.docomostar.io.FelicaClientObexConnection;
import com.docomostar.io.ServerObexConnection;
import com.docomostar.ui.Canvas;
import com.docomostar.ui.Dialog;
import com.docomostar.ui.Graphics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;

public class FelicaObexCanvas extends Canvas implements Runnable {

    /**
     * Holds the last key code; -999 means no pending key and is restored after each pass so a
     * press acts once.
     */
    private int keyEvent = -999;        // キーイベント
    private String text = "";           // テキストデータ

    /**
     * メインループ
     */
    public void run() {
        Graphics g = getGraphics();
        setSoftLabel(0, "送信");

        while(true) {
            g.lock();
            g.setColor(Graphics.getColorOfName(7));
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(Graphics.getColorOfName(0));
            g.drawString("決定キーで入力[255バイト以内]：", 0, 24);
            g.drawString(text, 0, 48);

            // 画面描画
            g.unlock(true);

            // キーイベント処理 (20: 決定キー, 21: ソフトキー1)
            if( keyEvent == 20 ) {
                // The edited result returns later through processIMEEvent, not from this call.
                imeOn(text, 0, 2);
            }
            else if( keyEvent == 21 ) {
                // Sends the text in the default byte encoding, the same measure the 255 byte
                // limits use.
                sendAdHoc(text.getBytes());
            }
            // A press that arrives while the IME call or the send is running is overwritten here.
            keyEvent = -999;

            // Paces the loop at about ten passes a second.
            try { Thread.sleep(100); } catch(Exception e) {}
        }
    }

    /**
     * アドホック送信
     */
    private void sendAdHoc(byte[] data) {
        FelicaClientObexConnection con = null;
        OutputStream os = null;
        AdhocDataTransfer adObj = null;
        
        try {
            // Felica must be opened before the ad hoc object is fetched and set up, and the OBEX
            // client connection is opened only after that.
            Felica.open();
            adObj = Felica.getAdhocDataTransfer();
            adObj.setup(
                "http://demo-apps.example/star10/star_dl/FelicaObexEx.jam",
                "demo", null);

            con = (FelicaClientObexConnection)Connector.open(
                "obex:/felicaclient",Connector.WRITE, true);
            con.connect();
            // 130: PUT
            con.setOperation(130);
            // receiveAdHoc reads a PUT only when it carries this name.
            con.setName("key");
            os = con.openOutputStream();
            os.write(data);
            os.close();

            con.sendRequest();
            // 32: 成功応答
            if (con.getResponseCode() != 32) {
                throw new Exception();
            }
            con.close();

            adObj.terminateAdhoc();
            Felica.turnOffRFPower();
            Felica.close();
        }
        catch( Exception e ) {
            // Closes only what was created before the failure, checked through the null tests,
            // swallows cleanup errors, then tells the user.
            try{
                if(os!=null) { os.close(); }

                if(con!=null) { con.close(); }

                if(adObj!=null) { adObj.terminateAdhoc(); }
                
                Felica.turnOffRFPower();
                Felica.close();
            }catch (Exception ee) {}
            showDialog("送信に失敗しました");
        }
    }

    /**
     * アドホック受信
     */
    public void receiveAdHoc() {
        ServerObexConnection con = null;
        InputStream is = null;

        try {
            con = (ServerObexConnection)Connector.open(
                "obex:/felicaserver",
                Connector.READ, true);
            con.accept();

            // Serves requests until a DISCONNECT arrives; PUTs with another name get no read and
            // no response.
            while (true) {
                con.receiveRequest();
                int op = con.getOperation();

                // 130: PUT, 129: DISCONNECT
                if(op == 130) {
                    if (con.getName().equals("key")) {
                        is = con.openInputStream();
                        int length = con.getContentLength();
                        // 送信側の入力上限: 255バイト
                        if (length < 0 || length > 255) {
                            throw new Exception();
                        }
                        byte[] data = new byte[length];
                        new DataInputStream(is).readFully(data); is.close();
                        // The run loop draws this new text on its next pass.
                        text = new String(data);

                        con.sendResponse(32);
                    }
                }
                else if(op == 129) {
                    con.close();
                    break;
                }
            }
        }
        catch ( Exception e ) {
            try {
                if(is!=null) { is.close(); }

                if(con!=null) { con.close(); }
            }
            catch(Exception ee) {}
        }
    }


    /**
     * ダイアログ表示
     * @param message 表示する文字列
     */
    private void showDialog(String message) {
        Dialog dg = new Dialog (2, "エラー");
        dg.setText(message);
        dg.show();
    }

    /**
     * IMEイベントを処理します。
     * @param type 処理の種別(キャンセルか決定か)
     * @param data IMEで結果を表す文字列
     */
    public void processIMEEvent(int type, String data) {
        if (type == 0) {
            // The limit counts encoded bytes, not characters; a result of 256 bytes keeps the old
            // text and shows the dialog.
            if(data.getBytes().length <= 255) {
                text = data;
            }
            else {
                showDialog("255バイト以内にして下さい");
            }
        }
    }

    /**
     * キーイベントを処理します。
     * @param type  イベントタイプ
     * @param code キーコード
     */
    public void processEvent(int type, int code) {
        // Only type 0 events store their code, and run acts on it, not this method.
        if (type == 0) {
            keyEvent = code;
        }
    }

    /**
     * Canvasの描画メソッドです。
     * @param g グラフィックスオブジェクト
     */
    public void paint(Graphics g) {
   }
}
