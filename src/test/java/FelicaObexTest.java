/*
 * Drives FelicaObexEx through the stub handset. Each test starts the application with standard
 * output captured in a buffer. It then feeds key and IME events straight to the current canvas and
 * polls the printed frames and dialogs for the expected text. The stubs carry sends over loopback
 * TCP, so a second canvas or a raw client connection stands in for the other handset. Pointing
 * felica.peer at a closed port forces a send to fail.
 */
import com.docomostar.io.FelicaClientObexConnection;
import com.docomostar.ui.Canvas;
import com.docomostar.ui.Display;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import javax.microedition.io.Connector;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FelicaObexTest {
    private ByteArrayOutputStream screen = new ByteArrayOutputStream();
    private Canvas canvas;

    @Before
    public void start() throws Exception {
        // Autoflush makes each println reach the buffer at once, and UTF-8 matches how shows
        // decodes it.
        System.setOut(new PrintStream(screen, true, "UTF-8"));
        new FelicaObexEx().started(0);
        // The canvas is read only after started, so this is whatever canvas started made current.
        canvas = Display.getCurrent();
    }

    // Waits up to three seconds for the screen to show this.
    private boolean shows(String shown) throws Exception {
        // The loop runs 30 polls of 100 ms each. The buffer holds all output of this test so far,
        // so text printed earlier also matches.
        for (int i = 0; i < 30 && !screen.toString("UTF-8").contains(shown); i++) {
            Thread.sleep(100);
        }
        return screen.toString("UTF-8").contains(shown);
    }

    private static String frame(String text) {
        // This omits the dashed header that the stub renderer prints, so it matches inside a
        // frame, with the soft label in brackets last.
        return "決定キーで入力[255バイト以内]：\n" + text + "\n[送信]";
    }

    private void enter(String text) throws Exception {
        // Key 20 is the select key, as the Handset stub maps it. Waiting for the prompt makes sure
        // the IME is open before text is delivered.
        canvas.processEvent(0, 20);
        assertTrue(shows("IME> "));
        canvas.processIMEEvent(0, text);
    }

    @Test
    public void startShowsThePrompt() throws Exception {
        assertTrue(shows(frame("")));
    }

    @Test
    public void enteredTextIsShown() throws Exception {
        enter("こんにちは");
        assertTrue(shows(frame("こんにちは")));
    }

    @Test
    public void overLongOrCancelledInputKeepsTheText() throws Exception {
        enter("abc");
        // That is 256 single-byte characters, one over the 255-byte limit.
        canvas.processIMEEvent(0, new String(new char[256]).replace('\0', 'x'));
        assertTrue(shows("[エラー] 255バイト以内にして下さい"));
        canvas.processIMEEvent(1, "cancelled");
        // Each absent string waits the full three seconds, so this check takes about six.
        assertFalse(shows("xxx") || shows("cancelled"));
    }

    @Test
    public void softKeySendsTheTextToTheOtherHandset() throws Exception {
        // With felica.peer unset, the client targets the loopback listener's own port, so text
        // sent from this second canvas should show up as a frame here.
        FelicaObexCanvas other = new FelicaObexCanvas();
        new Thread(other).start();
        other.processIMEEvent(0, "hello");
        other.processEvent(0, 21);
        assertTrue(shows(frame("hello")));
    }

    @Test
    public void overLongPutOrNoListenerLeavesTheTextAndGoesOn() throws Exception {
        FelicaClientObexConnection con = (FelicaClientObexConnection)Connector.open(
            "obex:/felicaclient", Connector.WRITE, true);
        con.connect();
        con.setOperation(130);
        con.setName("key");
        con.openOutputStream().write(new byte[256]);
        try { con.sendRequest(); } catch (Exception e) {}
        assertFalse(shows("\0"));

        // Binding port 0 and closing it leaves a port with no listener, so the connect is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The stub reads this property when the connection is opened, so it must be set before the
        // soft key is pressed.
        System.setProperty("felica.peer", "" + closed.getLocalPort());
        canvas.processIMEEvent(0, "nobody");
        canvas.processEvent(0, 21);
        assertTrue(shows("[エラー] 送信に失敗しました"));
        enter("still running");
        System.clearProperty("felica.peer");
        assertTrue(shows(frame("still running")));
    }
}
