/*
 * Drives the keyboard input-method service under Robolectric from a test. host() builds an
 * activity holding a focused multi-line EditText, creates the service, gives its window a token,
 * attaches its input view and starts input on the editor's connection, then picks the two
 * KeyboardViews out of the service's layout. tap() finds a key by label, first on the head row and
 * then on the main keys, and sends it a down and an up touch. start() runs the taps named in the
 * taps property and prints the labels and text.
 */
package zbr.rushitechsoft.fancyfontsfontkeyboardandemojikeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric hosts the keyboard service as Android does, with a multi-line EditText as
 * its editor. Taps the keys labelled in the property taps (labels split by |), then prints the
 * labels on screen and the editor's text:
 * mvn -B -q test -Dtest=KeyboardStart -Dtaps='h|e|SHIFT|l'
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {
    /**
     * Shared with RCHSFTTCHYEO_KeyboardServiceTest, which reads these fields directly; only host()
     * sets them.
     */
    RCHSFTTCHYEO_KeyboardService service;
    EditText editor;
    KeyboardView head;
    KeyboardView keys;

    @Before
    public void host() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        editor = new EditText(activity.get());
        // Multi-line, so the newline that ENTER sends stays in the editor's text.
        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        activity.get().setContentView(editor);
        editor.requestFocus();
        activity.windowFocusChanged(true);

        service = Robolectric.buildService(RCHSFTTCHYEO_KeyboardService.class).create().get();
        // The same InputMethod interface the system would bind to; startInput below goes through
        // it.
        InputMethod method = service.onCreateInputMethodInterface();
        // The soft input window gets a window token here, as the system would give one on binding;
        // showWindow needs it to add the window.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        service.setInputView(service.onCreateInputView());
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the editor's input type before the service sees
        // it.
        method.startInput(editor.onCreateInputConnection(info), info);
        service.showWindow(true);
        // Runs the work the service posted, so its views exist and are laid out before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 0 is taken as the head row and child 1 as the main keys.
        LinearLayout rows = service.getWindow().findViewById(R.id.keybord_linearlayout);
        head = (KeyboardView) rows.getChildAt(0);
        keys = (KeyboardView) rows.getChildAt(1);
    }

    /** Taps the key with this label, on the head row if it is there, else on the main keys. */
    void tap(String label) {
        // The head row wins when both rows have the label; call tap(view, label) to reach a key on
        // the main keys.
        if (!tap(head, label) && !tap(keys, label))
            throw new AssertionError("no key " + label + " on screen; head: " + labels(head) + "; keys: " + labels(keys));
    }

    /** Touches the centre of the key with this label on view, as a finger does. */
    boolean tap(KeyboardView view, String label) {
        // The first key whose label matches is tapped; a key with no label reads as "null".
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (!label.equals(String.valueOf(key.label)))
                continue;
            // Key positions are relative to the keyboard, so padding is added; a key at x 0 and
            // width 100 with left padding 10 is touched at x 60.
            float x = view.getPaddingLeft() + key.x + key.width / 2f;
            float y = view.getPaddingTop() + key.y + key.height / 2f;
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
                // Idling after each event lets the press and the release each be handled before
                // the next one.
                shadowOf(Looper.getMainLooper()).idle();
            }
            return true;
        }
        return false;
    }

    static String labels(KeyboardView view) {
        List<String> labels = new ArrayList<>();
        for (Keyboard.Key key : view.getKeyboard().getKeys())
            labels.add(String.valueOf(key.label));
        // Joined with | like the taps property, so printed labels can be passed straight back as
        // taps.
        return String.join("|", labels);
    }

    String text() {
        return editor.getText().toString();
    }

    @Test
    public void start() {
        // The | is escaped because split takes a regex; an unset property gives one empty label,
        // which is skipped like any empty piece.
        for (String label : System.getProperty("taps", "").split("\\|"))
            if (!label.isEmpty())
                tap(label);
        System.out.println("head: " + labels(head));
        System.out.println("keys: " + labels(keys));
        System.out.println("text: [" + text() + "]");
    }
}
