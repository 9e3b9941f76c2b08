/*
 * Implements an Android input method whose on-screen keyboard is two KeyboardViews, a header row
 * and a main row, both built in onCreateInputView and both reporting key presses to this same
 * service. onKey is the single dispatch point. Command codes either swap the Keyboard XML layouts
 * shown in both rows through call_specific or call_default, or refill font_map with a substitution
 * table. Any other code is turned into a char and committed to the current InputConnection.
 * font_map, caps, code and commit_char are the state shared between presses, and a non-empty
 * font_map makes later plain keys commit a mapped string instead of the typed char; onText commits
 * a key's text output directly.
 */
package zbr.rushitechsoft.fancyfontsfontkeyboardandemojikeyboard;

import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * The service is also the key listener for both rows, so every key, header or main, ends up in
 * onKey or onText of this one object.
 */
public class RCHSFTTCHYEO_KeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Main KeyboardView, added to the layout after the header view. call_specific and call_default
     * give it a new Keyboard on each layout change.
     */
    private KeyboardView kv;
    /**
     * Keyboard currently shown in kv. SHIFT calls setShifted on whichever Keyboard object this
     * field holds at that moment.
     */
    private Keyboard keyboard;
    /**
     * Header KeyboardView. It is swapped together with kv, so the two rows always change as a
     * pair.
     */
    private KeyboardView kv_head;
    private Keyboard keyboard_head;
    ViewPager viewPager;
    /**
     * commit_char tells the code after the switch whether the current key press should commit a char.
     */
    boolean commit_char = false;
    /**
     * two_char_glyphs is true while the active font emits two-char glyphs.
     */
    boolean two_char_glyphs = false;
    /**
     * Char derived from the last plain key press. It is set only in the default branch of onKey
     * and read right after the switch to choose and commit the output, so its value from an
     * earlier press is never used for a command code.
     */
    char code;
    Typeface font;
    /**
     * Active substitution table from a typed char, as a one-char String, to the text to commit.
     * Empty means no font, so plain chars go out unchanged. It is created empty in
     * onCreateInputView, wiped by 9991 and refilled by each of 9992 to 9997.
     */
    HashMap<String,String > font_map;

    /**
     * Inflates the container, builds the header and main KeyboardViews from their own layouts with
     * the alphabetic Keyboards, and registers this service as listener on both. It then adds the
     * two views into the inner LinearLayout, header first.
     */
    @Override
    public View onCreateInputView() {
        LinearLayout vg = (LinearLayout) View.inflate(this, R.layout.rchsfttchyeo_my_layout, null);// here we casted ViewGroup to LinearLayout
        ScrollView keyboard_scroll = vg.findViewById(R.id.keyboard_scroll);

        LinearLayout keyboard_linear = vg.findViewById(R.id.keybord_linearlayout);
        // Inflated with a null parent, so the view joins the hierarchy only through the addView
        // call below.
        kv_head = (KeyboardView) getLayoutInflater().inflate(R.layout.rchsfttchyeo_keyboard_head, null);
        keyboard_head = new Keyboard(RCHSFTTCHYEO_KeyboardService.this, R.xml.qwerty_alphabatic_head);
        kv_head.setKeyboard(keyboard_head);
        kv_head.setOnKeyboardActionListener(this);

        kv = (KeyboardView) getLayoutInflater().inflate(R.layout.rchsfttchyeo_keyboard, null);
        keyboard = new Keyboard(RCHSFTTCHYEO_KeyboardService.this, R.xml.qwerty_alphabatic);
        kv.setKeyboard(keyboard);
        kv.setOnKeyboardActionListener(this);

        // A new, empty map is made each time the input view is created, so any font picked before
        // this point is dropped and typing starts plain.
        font_map = new HashMap<>();

        // LinearLayout places children in the order they are added, so the header row comes before
        // the main row.
        keyboard_linear.addView(kv_head);
        keyboard_linear.addView(kv);

        return vg;
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    /**
     * Handles every key code from both rows in two steps. The switch sets commit_char and, for
     * plain keys, code; the block after the switch does the commit. Example: code 97 with caps
     * true goes to default, code becomes 'a' and then 'A', and with an empty font_map the text "A"
     * is committed.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Fetched on each press, so the text goes to whichever editor is bound when the key is
        // pressed.
        InputConnection ic = getCurrentInputConnection();

        // Any code without its own case reaches default and is typed as a char. A new command code
        // therefore needs its own case that clears commit_char.
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // A glyph that is a surrogate pair takes two chars, so backspace removes two when
                // the two chars before the cursor form one. Otherwise it removes one.
                CharSequence before = ic.getTextBeforeCursor(2, 0);
                // getTextBeforeCursor can give fewer than two chars, for example at the start of
                // the field, or null. Both fall to the single-char delete. Example: with "ab"
                // before the cursor, only 'b' is removed.
                if (before != null && before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1)))
                    ic.deleteSurroundingText(2, 0);
                else
                    ic.deleteSurroundingText(1, 0);
                // commit_char is a field and may still be true from the previous plain key, so it
                // is cleared here to keep the commit block from also typing code.
                commit_char = false;
                break;

            case Keyboard.KEYCODE_DONE:
                // Sends a full down and up pair of ENTER events, so the editor sees one complete
                // Enter press rather than a committed newline char.
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                commit_char=false;
                break;

            case Keyboard.KEYCODE_SHIFT:
                // caps flips on each press and is read later by the default branch to uppercase
                // letters. setShifted and invalidateAllKeys only change how the main row is drawn.
                caps = !caps;
                keyboard.setShifted(caps);
                kv.invalidateAllKeys();
                commit_char=false;
                break;

            // -11 and 987654321 both return both rows to the alphabetic layouts without touching
            // font_map, so a chosen font stays active.
            case -11:
                call_default();
                commit_char = false;
                break;

            // These codes type nothing. Clearing commit_char stops the default commit from running.
            case 22211:
                commit_char = false;
                break;

            case 33311:
                commit_char = false;
                break;

            // Swaps both rows to the number layouts. font_map and caps keep their values, so a
            // font still applies to keys typed here.
            case 55555: // number Layout
                call_specific(R.xml.qwerty_number,R.xml.qwerty_number_head);
                commit_char = false;
                break;

            case 987654321:
                call_default();
                commit_char = false;
                break;

            // The codes 222222 and 2221 to 2226 all pair a main layout with qwerty_emoji_head, so
            // among these seven codes only the main row differs. 222222 and 2221 load the same
            // pair and behave the same.
            case 222222: // emojileyout
                call_specific(R.xml.qwerty_emoji,R.xml.qwerty_emoji_head);
                commit_char = false;
                break;

            case 2221:  // emo
                call_specific(R.xml.qwerty_emoji,R.xml.qwerty_emoji_head);
                commit_char = false;
                break;
            // Each emoji subgroup code keeps the emoji header and replaces only the main row's
            // layout.
            case 2222: // angry
                call_specific(R.xml.qwerty_emoji_angery,R.xml.qwerty_emoji_head);
                commit_char = false;
                break;
            case 2223: // excited
                call_specific(R.xml.qwerty_emoji_excited,R.xml.qwerty_emoji_head);
                commit_char = false;
                break;
            case 2224: // sad
                call_specific(R.xml.qwerty_emoji_sad,R.xml.qwerty_emoji_head);
                commit_char = false;
                break;
            case 2225: // random
                call_specific(R.xml.qwerty_emoji_random,R.xml.qwerty_emoji_head);
                commit_char = false;
                break;

            case 2226: // stylish
                call_specific(R.xml.qwerty_emoji_stylish,R.xml.qwerty_emoji_head);
                commit_char = false;
                break;

            // Only swaps layouts. Choosing a font is done by the separate 9991 to 9997 codes
            // below, which rewrite font_map.
            case 333333: // fontLayout
                call_specific(R.xml.qwerty_font,R.xml.qwerty_font_head);
                commit_char = false;
                break;

            // 444444 and 3331 load the same quote pair. 3332 to 3336 keep qwerty_quote_head and
            // change only the main layout.
            case 444444: // quote Layout
                call_specific(R.xml.qwerty_quote,R.xml.qwerty_quote_head);
                commit_char = false;
                break;
            case 3331:
                call_specific(R.xml.qwerty_quote,R.xml.qwerty_quote_head);
                commit_char = false;
                break;
            case 3332:
                call_specific(R.xml.qwerty_quote_angry,R.xml.qwerty_quote_head);
                commit_char = false;
                break;
            case 3333:
                call_specific(R.xml.qwerty_quote_moti,R.xml.qwerty_quote_head);
                commit_char = false;
                break;
            case 3334:
                call_specific(R.xml.qwerty_quote_sad,R.xml.qwerty_quote_head);
                commit_char = false;
                break;
            case 3335:
                call_specific(R.xml.qwerty_quote_atti,R.xml.qwerty_quote_head);
                commit_char = false;
                break;
            case 3336:
                call_specific(R.xml.qwerty_quote_funny,R.xml.qwerty_quote_head);
                commit_char = false;
                break;


            // 666666 and 6661 load the same objects pair. 6662 to 6666 keep qwerty_objects_head
            // and change only the main layout.
            case 666666: // objects Layout
                call_specific(R.xml.qwerty_objects,R.xml.qwerty_objects_head);
                commit_char = false;
                break;

            case 6661: // objects Layout
                call_specific(R.xml.qwerty_objects,R.xml.qwerty_objects_head);
                commit_char = false;
                break;
            case 6662: // objects Layout
                call_specific(R.xml.qwery_object_weather,R.xml.qwerty_objects_head);
                commit_char = false;
                break;
            case 6663: // objects Layout
                call_specific(R.xml.qwery_object_geomat,R.xml.qwerty_objects_head);
                commit_char = false;
                break;
            case 6664: // objects Layout
                call_specific(R.xml.qwery_object_arrow,R.xml.qwerty_objects_head);
                commit_char = false;
                break;


            case 6665: // objects Layout
                call_specific(R.xml.qwery_object_chinese,R.xml.qwerty_objects_head);
                commit_char = false;
                break;
            case 6666: // objects Layout
                call_specific(R.xml.qwery_object_japanies,R.xml.qwerty_objects_head);
                commit_char = false;
                break;


            // Turns the font off. After the clear, font_map is empty and keys commit plain chars
            // again. two_char_glyphs goes back to false.
            case 9991:
                two_char_glyphs = false;
                commit_char = false;
                font_map.clear();
                // Shows the alphabetic rows, so plain letters are on screen once the font has been
                // turned off.
                call_default();
                break;
            // Upper- and lowercase letters map to the same value here, so caps has no visible
            // effect on letters while this table is active. Digits, the listed punctuation and
            // space map to themselves.
            case 9992:
                // these glyphs are surrogate pairs
                two_char_glyphs = true;
                font_map.clear();
                // Each value is two UTF-16 chars, so each letter press commits two chars, which
                // the DELETE case removes together.
                font_map.put("A","\uD83C\uDD30");
                font_map.put("B","\uD83C\uDD31");
                font_map.put("C","\uD83C\uDD32");
                font_map.put("D","\uD83C\uDD33");
                font_map.put("E","\uD83C\uDD34");
                font_map.put("F","\uD83C\uDD35");
                font_map.put("G","\uD83C\uDD36");
                font_map.put("H","\uD83C\uDD37");
                font_map.put("I","\uD83C\uDD38");
                font_map.put("J","\uD83C\uDD39");
                font_map.put("K","\uD83C\uDD3A");
                font_map.put("L","\uD83C\uDD3B");
                font_map.put("M","\uD83C\uDD3C");
                font_map.put("N","\uD83C\uDD3D");
                font_map.put("O","\uD83C\uDD3E");
                font_map.put("P","\uD83C\uDD3F");
                font_map.put("Q","\uD83C\uDD40");
                font_map.put("R","\uD83C\uDD41");
                font_map.put("S","\uD83C\uDD42");
                font_map.put("T","\uD83C\uDD43");
                font_map.put("U","\uD83C\uDD44");
                font_map.put("V","\uD83C\uDD45");
                font_map.put("W","\uD83C\uDD46");
                font_map.put("X","\uD83C\uDD47");
                font_map.put("Y","\uD83C\uDD48");
                font_map.put("Z","\uD83C\uDD49");

                font_map.put("a","\uD83C\uDD30");
                font_map.put("b","\uD83C\uDD31");
                font_map.put("c","\uD83C\uDD32");
                font_map.put("d","\uD83C\uDD33");
                font_map.put("e","\uD83C\uDD34");
                font_map.put("f","\uD83C\uDD35");
                font_map.put("g","\uD83C\uDD36");
                font_map.put("h","\uD83C\uDD37");
                font_map.put("i","\uD83C\uDD38");
                font_map.put("j","\uD83C\uDD39");
                font_map.put("k","\uD83C\uDD3A");
                font_map.put("l","\uD83C\uDD3B");
                font_map.put("m","\uD83C\uDD3C");
                font_map.put("n","\uD83C\uDD3D");
                font_map.put("o","\uD83C\uDD3E");
                font_map.put("p","\uD83C\uDD3F");
                font_map.put("q","\uD83C\uDD40");
                font_map.put("r","\uD83C\uDD41");
                font_map.put("s","\uD83C\uDD42");
                font_map.put("t","\uD83C\uDD43");
                font_map.put("u","\uD83C\uDD44");
                font_map.put("v","\uD83C\uDD45");
                font_map.put("w","\uD83C\uDD46");
                font_map.put("x","\uD83C\uDD47");
                font_map.put("y","\uD83C\uDD48");
                font_map.put("z","\uD83C\uDD49");

                // A key that maps to itself commits the same char as a key missing from the map,
                // because a null lookup falls back to the typed char.
                font_map.put("1","1");
                font_map.put("2","2");
                font_map.put("3","3");
                font_map.put("4","4");
                font_map.put("5","5");
                font_map.put("6","6");
                font_map.put("7","7");
                font_map.put("8","8");
                font_map.put("9","9");
                font_map.put("0","0");
                font_map.put("/","/");
                font_map.put("*","*");
                font_map.put("-","-");
                font_map.put("+","+");
                font_map.put(".",".");
                font_map.put(",",",");

                font_map.put("@","@");
                font_map.put("#","#");
                font_map.put("$","$");
                font_map.put("%","%");
                font_map.put("&","&");
                font_map.put("(","(");
                font_map.put(")",")");
                font_map.put("!","!");
                font_map.put("\"","\"");
                font_map.put("\'","\'");
                font_map.put(":",":");
                font_map.put(";",";");
                font_map.put("?","?");
                font_map.put("=","=");
                font_map.put(" "," ");
                commit_char = false;
                call_default();
                break;

            // Each entry is one UTF-16 char, so two_char_glyphs stays false.
            case 9993:
                two_char_glyphs = false;
                commit_char = false;
                font_map.clear();
                // In this table most letters have separate upper and lower values, so caps changes
                // the output. Example: with caps on, key 'c' becomes code 'C', and the "C" entry
                // is the one looked up.
                font_map.put("A","\u0466");
                font_map.put("B","\u025E");
                font_map.put("C","\u010A");
                font_map.put("D","\u0500");
                font_map.put("E","\u0404");
                font_map.put("F","\u0492");
                font_map.put("G","\u0262");
                font_map.put("H","\u04BA");
                font_map.put("I","\u0131");
                font_map.put("J","J");
                font_map.put("K","\u04A0");
                font_map.put("L","\u029F");
                font_map.put("M","M");
                font_map.put("N","\u0147");
                // Ñ and ñ map to themselves, matching the fallback for unmapped keys. With caps
                // on, toUpperCase turns ñ into Ñ before the lookup.
                font_map.put("Ñ","Ñ");
                font_map.put("O","O");
                font_map.put("P","P");
                font_map.put("Q","\u0536");
                font_map.put("R","\u042F");
                font_map.put("S","S");
                font_map.put("T","\u0162");
                font_map.put("U","U");
                font_map.put("V","\u03BD");
                font_map.put("W","\u0270");
                font_map.put("X","\u00D7");
                font_map.put("Y","\u028F");
                font_map.put("Z","Z");

                font_map.put("a","\u0467");
                font_map.put("b","\u025E");
                font_map.put("c","\u010B");
                font_map.put("d","\u0500");
                font_map.put("e","\u0454");
                font_map.put("f","\u0493");
                font_map.put("g","\u0262");
                font_map.put("h","\u04BB");
                font_map.put("i","\u0131");
                font_map.put("j","j");
                font_map.put("k","\u04A1");
                font_map.put("l","\u029F");
                font_map.put("m","m");
                font_map.put("n","\u0148");
                font_map.put("ñ","ñ");
                font_map.put("o","o");
                font_map.put("p","p");
                font_map.put("q","\u0566");
                font_map.put("r","\u044F");
                font_map.put("s","s");
                font_map.put("t","\u0163");
                font_map.put("u","u");
                font_map.put("v","\u03BD");
                font_map.put("w","\u0270");
                font_map.put("x","\u00D7");
                font_map.put("y","\u028F");
                font_map.put("z","z");
                font_map.put("1","1");
                font_map.put("2","2");
                font_map.put("3","3");
                font_map.put("4","4");
                font_map.put("5","5");
                font_map.put("6","6");
                font_map.put("7","7");
                font_map.put("8","8");
                font_map.put("9","9");
                font_map.put("0","0");
                font_map.put("/","/");
                font_map.put("*","*");
                font_map.put("-","-");
                font_map.put("+","+");
                font_map.put(".",".");
                font_map.put(",",",");
                font_map.put("@","@");
                font_map.put("#","#");
                font_map.put("$","$");
                font_map.put("%","%");
                font_map.put("&","&");
                font_map.put("(","(");
                font_map.put(")",")");
                font_map.put("!","!");
                font_map.put("\"","\"");
                font_map.put("\'","\'");
                font_map.put(":",":");
                font_map.put(";",";");
                font_map.put("?","?");
                font_map.put("=","=");
                font_map.put(" "," ");
                call_default();
                break;

            // Each output is a single UTF-16 char, so two_char_glyphs stays false.
            case 9994:
                two_char_glyphs = false;
                commit_char = false;
                font_map.clear();
                // Some letters have different values for upper and lower case, for example C and
                // c. Others, such as A and a or B and b, share one value.
                font_map.put("A","\u2200");
                font_map.put("B","\u266D");
                font_map.put("C","\u1E08");
                font_map.put("D","\u2202");
                font_map.put("E","\u0395");
                font_map.put("F","\u1E1E");
                font_map.put("G","\u210A");
                font_map.put("H","\u041D");
                font_map.put("I","\u1E2E");
                font_map.put("J","\u029D");
                font_map.put("K","\u1E30");
                font_map.put("L","\u029F");
                font_map.put("M","\u10E6");
                font_map.put("N","\u0397");
                font_map.put("O","\u00D8");
                font_map.put("P","\u2118");
                font_map.put("Q","\u24C6");
                font_map.put("R","\u042F");
                font_map.put("S","\uFE69");
                font_map.put("T","\u22A5");
                font_map.put("U","\u01B1");
                font_map.put("V","\u1E7C");
                font_map.put("W","\u1E98");
                // X and x both map to the plain string "X", so with this table the x key commits
                // an uppercase X whatever the state of caps.
                font_map.put("X","X");
                font_map.put("Y","\u00A5");
                font_map.put("Z","\u2128");

                font_map.put("a","\u2200");
                font_map.put("b","\u266D");
                font_map.put("c","\u1E09");
                font_map.put("d","\u2202");
                font_map.put("e","\u03B5");
                font_map.put("f","\u1E1F");
                font_map.put("g","\u210A");
                font_map.put("h","\u043D");
                font_map.put("i","\u1E2F");
                font_map.put("j","\u029D");
                font_map.put("k","\u1E31");
                font_map.put("l","\u029F");
                font_map.put("m","\u10E6");
                font_map.put("n","\u03B7");
                font_map.put("o","\u00F8");
                font_map.put("p","\u2118");
                font_map.put("q","\u24E0");
                font_map.put("r","\u044F");
                font_map.put("s","\uFE69");
                font_map.put("t","\u22A5");
                font_map.put("u","\u028A");
                font_map.put("v","\u1E7D");
                font_map.put("w","\u1E98");
                font_map.put("x","X");
                font_map.put("y","\u00A5");
                font_map.put("z","\u2128");
                font_map.put("1","1");
                font_map.put("2","2");
                font_map.put("3","3");
                font_map.put("4","4");
                font_map.put("5","5");
                font_map.put("6","6");
                font_map.put("7","7");
                font_map.put("8","8");
                font_map.put("9","9");
                font_map.put("0","0");
                font_map.put("/","/");
                font_map.put("*","*");
                font_map.put("-","-");
                font_map.put("+","+");
                font_map.put(".",".");
                font_map.put(",",",");
                font_map.put("@","@");
                font_map.put("#","#");
                font_map.put("$","$");
                font_map.put("%","%");
                font_map.put("&","&");
                font_map.put("(","(");
                font_map.put(")",")");
                font_map.put("!","!");
                font_map.put("\"","\"");
                font_map.put("\'","\'");
                font_map.put(":",":");
                font_map.put(";",";");
                font_map.put("?","?");
                font_map.put("=","=");
                font_map.put(" "," ");
                call_default();
                break;

            // Each glyph here is one UTF-16 char. commit_char is cleared after the layout switch rather
            // than before, and the outcome is the same because nothing in between reads it.
            case 9995:
                two_char_glyphs = false;
                font_map.clear();
                // Each upper- and lowercase pair shares one value, so caps makes no difference to
                // letters with this table.
                font_map.put("A","\uA34F");
                font_map.put("B","\uA303");
                font_map.put("C","\uA3F3");
                font_map.put("D","\uA037");
                font_map.put("E","\uA3C2");
                font_map.put("F","\uA387");
                font_map.put("G","\uA045");
                font_map.put("H","\uA00D");
                font_map.put("I","\uA024");
                font_map.put("J","\uA4BB");
                font_map.put("K","\uA018");
                font_map.put("L","\uA492");
                font_map.put("M","\uA3AD");
                font_map.put("N","\uA224");
                font_map.put("O","\uA0A6");
                font_map.put("P","\u1598");
                font_map.put("Q","\uA1B0");
                font_map.put("R","\uA2EA");
                font_map.put("S","\uA31A");
                font_map.put("T","\uA4C4");
                font_map.put("U","\uA00E");
                font_map.put("V","\uA4A6");
                font_map.put("W","\uA150");
                font_map.put("X","\uA267");
                font_map.put("Y","\uA329");
                font_map.put("Z","\uA074");

                font_map.put("a","\uA34F");
                font_map.put("b","\uA303");
                font_map.put("c","\uA3F3");
                font_map.put("d","\uA037");
                font_map.put("e","\uA3C2");
                font_map.put("f","\uA387");
                font_map.put("g","\uA045");
                font_map.put("h","\uA00D");
                font_map.put("i","\uA024");
                font_map.put("j","\uA4BB");
                font_map.put("k","\uA018");
                font_map.put("l","\uA492");
                font_map.put("m","\uA3AD");
                font_map.put("n","\uA224");
                font_map.put("o","\uA0A6");
                font_map.put("p","\u1598");
                font_map.put("q","\uA1B0");
                font_map.put("r","\uA2EA");
                font_map.put("s","\uA31A");
                font_map.put("t","\uA4C4");
                font_map.put("u","\uA00E");
                font_map.put("v","\uA4A6");
                font_map.put("w","\uA150");
                font_map.put("x","\uA267");
                font_map.put("y","\uA329");
                font_map.put("z","\uA074");
                font_map.put("1","1");
                font_map.put("2","2");
                font_map.put("3","3");
                font_map.put("4","4");
                font_map.put("5","5");
                font_map.put("6","6");
                font_map.put("7","7");
                font_map.put("8","8");
                font_map.put("9","9");
                font_map.put("0","0");
                font_map.put("/","/");
                font_map.put("*","*");
                font_map.put("-","-");
                font_map.put("+","+");
                font_map.put(".",".");
                font_map.put(",",",");
                font_map.put("@","@");
                font_map.put("#","#");
                font_map.put("$","$");
                font_map.put("%","%");
                font_map.put("&","&");
                font_map.put("(","(");
                font_map.put(")",")");
                font_map.put("!","!");
                font_map.put("\"","\"");
                font_map.put("\'","\'");
                font_map.put(":",":");
                font_map.put(";",";");
                font_map.put("?","?");
                font_map.put("=","=");
                font_map.put(" "," ");
                call_default();
                commit_char = false;
                break;

            case 9996:
                two_char_glyphs = false;
                commit_char = false;
                font_map.clear();
                // Lowercase entries are put first here. HashMap order has no effect; both cases
                // end up with the same value. Some letters map to plain uppercase letters, for
                // example "i" to "I", so the i key commits I.
                font_map.put("a","\u15E9");
                font_map.put("b","\u15F7");
                font_map.put("c","\u1455");
                font_map.put("d","\u15EA");
                font_map.put("e","\u15F4");
                font_map.put("f","\u15B4");
                font_map.put("g","\u161C");
                font_map.put("h","\u157C");
                font_map.put("i","I");
                font_map.put("j","\u148D");
                font_map.put("k","K");
                font_map.put("l","\u14AA");
                font_map.put("m","\u15F0");
                font_map.put("n","\u144E");
                font_map.put("o","O");
                font_map.put("p","\u146D");
                font_map.put("q","\u146B");
                font_map.put("r","\u1587");
                font_map.put("s","\u1515");
                font_map.put("t","T");
                font_map.put("u","\u144C");
                font_map.put("v","\u142F");
                font_map.put("w","\u15EF");
                font_map.put("x","\u166D");
                font_map.put("y","Y");
                font_map.put("z","\u1614");

                font_map.put("A","\u15E9");
                font_map.put("B","\u15F7");
                font_map.put("C","\u1455");
                font_map.put("D","\u15EA");
                font_map.put("E","\u15F4");
                font_map.put("F","\u15B4");
                font_map.put("G","\u161C");
                font_map.put("H","\u157C");
                font_map.put("I","I");
                font_map.put("J","\u148D");
                font_map.put("K","K");
                font_map.put("L","\u14AA");
                font_map.put("M","\u15F0");
                font_map.put("N","\u144E");
                font_map.put("O","O");
                font_map.put("P","\u146D");
                font_map.put("Q","\u146B");
                font_map.put("R","\u1587");
                font_map.put("S","\u1515");
                font_map.put("T","T");
                font_map.put("U","\u144C");
                font_map.put("V","\u142F");
                font_map.put("W","\u15EF");
                font_map.put("X","\u166D");
                font_map.put("Y","Y");
                font_map.put("Z","\u1614");
                font_map.put("1","1");
                font_map.put("2","2");
                font_map.put("3","3");
                font_map.put("4","4");
                font_map.put("5","5");
                font_map.put("6","6");
                font_map.put("7","7");
                font_map.put("8","8");
                font_map.put("9","9");
                font_map.put("0","0");
                font_map.put("/","/");
                font_map.put("*","*");
                font_map.put("-","-");
                font_map.put("+","+");
                font_map.put(".",".");
                font_map.put(",",",");
                font_map.put("@","@");
                font_map.put("#","#");
                font_map.put("$","$");
                font_map.put("%","%");
                font_map.put("&","&");
                font_map.put("(","(");
                font_map.put(")",")");
                font_map.put("!","!");
                font_map.put("\"","\"");
                font_map.put("\'","\'");
                font_map.put(":",":");
                font_map.put(";",";");
                font_map.put("?","?");
                font_map.put("=","=");
                font_map.put(" "," ");
                call_default();
                break;

            case 9997:
                two_char_glyphs = false;
                commit_char = false;
                font_map.clear();
                // Both cases of each letter share one value, so caps has no effect on letters with
                // this table.
                font_map.put("a","\u13D7");
                font_map.put("b","\u13F0");
                font_map.put("c","\u13DF");
                font_map.put("d","\u13B4");
                font_map.put("e","\u13CB");
                font_map.put("f","\u13A6");
                font_map.put("g","\u13B6");
                font_map.put("h","\u13C2");
                font_map.put("i","\u13A5");
                font_map.put("j","\u13E0");
                font_map.put("k","\u13E6");
                font_map.put("l","\u13DD");
                font_map.put("m","\u13B7");
                font_map.put("n","\u13C1");
                font_map.put("o","\u13A7");
                font_map.put("p","\u13AE");
                font_map.put("q","\u13A4");
                font_map.put("r","\u13D2");
                font_map.put("s","\u13D5");
                font_map.put("t","\u13D6");
                font_map.put("u","\u13EC");
                font_map.put("v","\u13C9");
                font_map.put("w","\u13C7");
                font_map.put("x","\u1300");
                font_map.put("y","\u13A9");
                font_map.put("z","\u135A");

                font_map.put("A","\u13D7");
                font_map.put("B","\u13F0");
                font_map.put("C","\u13DF");
                font_map.put("D","\u13B4");
                font_map.put("E","\u13CB");
                font_map.put("F","\u13A6");
                font_map.put("G","\u13B6");
                font_map.put("H","\u13C2");
                font_map.put("I","\u13A5");
                font_map.put("J","\u13E0");
                font_map.put("K","\u13E6");
                font_map.put("L","\u13DD");
                font_map.put("M","\u13B7");
                font_map.put("N","\u13C1");
                font_map.put("O","\u13A7");
                font_map.put("P","\u13AE");
                font_map.put("Q","\u13A4");
                font_map.put("R","\u13D2");
                font_map.put("S","\u13D5");
                font_map.put("T","\u13D6");
                font_map.put("U","\u13EC");
                font_map.put("V","\u13C9");
                font_map.put("W","\u13C7");
                font_map.put("X","\u1300");
                font_map.put("Y","\u13A9");
                font_map.put("Z","\u135A");
                font_map.put("1","1");
                font_map.put("2","2");
                font_map.put("3","3");
                font_map.put("4","4");
                font_map.put("5","5");
                font_map.put("6","6");
                font_map.put("7","7");
                font_map.put("8","8");
                font_map.put("9","9");
                font_map.put("0","0");
                font_map.put("/","/");
                font_map.put("*","*");
                font_map.put("-","-");
                font_map.put("+","+");
                font_map.put(".",".");
                font_map.put(",",",");
                font_map.put("@","@");
                font_map.put("#","#");
                font_map.put("$","$");
                font_map.put("%","%");
                font_map.put("&","&");
                font_map.put("(","(");
                font_map.put(")",")");
                font_map.put("!","!");
                font_map.put("\"","\"");
                font_map.put("\'","\'");
                font_map.put(":",":");
                font_map.put(";",";");
                font_map.put("?","?");
                font_map.put("=","=");
                font_map.put(" "," ");
                call_default();
                break;

            // Any unmatched code is treated as a UTF-16 char code. The cast to char keeps only the
            // low 16 bits, so a code above 65535 wraps. Example: 65633 - 65536 = 97 gives 'a'.
            default:
                commit_char=true;

                code = (char) primaryCode;
                // toUpperCase is applied only to letters and only while caps is on. Digits and
                // symbols pass through unchanged; for example, '1' stays '1'.
                if (Character.isLetter(code) && caps)
                    code = Character.toUpperCase(code);
                break;
        }
        // commit_char is true only after the default branch, so text is committed only for plain character
        // codes. Every command code in the switch clears commit_char, which stops a
        // layout or font switch from also typing a char.
        if (commit_char)
        {
            // An empty map means no font is active, which is the state after 9991 or in a newly
            // created input view. In that case the else branch commits the raw char.
            if(font_map.size()!=0)
            {
                // '=' is committed directly, without a font_map lookup.
                if (primaryCode == '=')
                {
                    ic.commitText("=", 1);
                }
                else
                {
                    try
                    {
                        // The lookup key is the char as a one-char String, after any caps
                        // uppercasing. A key not in the map yields null.
                        String glyph = font_map.get(String.valueOf(code));
                        // A null result falls back to the typed char. newCursorPosition 1 puts the
                        // cursor just after the inserted text.
                        ic.commitText(glyph != null ? glyph : String.valueOf(code), 1);
                    }
                    catch (Exception e)
                    {
                        // If the lookup or the commit throws any exception, the plain char is
                        // committed instead.
                        ic.commitText(String.valueOf(code), 1);

                    }
                }
            }
            else
            { ic.commitText(String.valueOf(code), 1);

            }
        }
    }

    /**
     * Builds a new Keyboard for each row from the given XML resource ids and installs them, main
     * row first and then header. It must run only after onCreateInputView, because kv and kv_head
     * are assigned there. The listener call repeats what onCreateInputView already set on the same
     * views.
     */
    public void call_specific(int layout,int layout_head)
    {
        // A new Keyboard object is made on every call, so any setShifted applied to the previous
        // object stays with that old object.
        keyboard = new Keyboard(RCHSFTTCHYEO_KeyboardService.this, layout);
        kv.setKeyboard(keyboard);
        kv.setOnKeyboardActionListener(this);

        keyboard_head = new Keyboard(RCHSFTTCHYEO_KeyboardService.this, layout_head);
        kv_head.setKeyboard(keyboard_head);
        kv_head.setOnKeyboardActionListener(this);
    }

    /**
     * Restores the alphabetic pair that onCreateInputView first shows, header first and then main.
     * Like call_specific, it creates new Keyboard objects on every call instead of reusing earlier
     * ones.
     */
    public void call_default()
    {
        keyboard_head = new Keyboard(RCHSFTTCHYEO_KeyboardService.this, R.xml.qwerty_alphabatic_head);
        kv_head.setKeyboard(keyboard_head);
        kv_head.setOnKeyboardActionListener(this);

        keyboard = new Keyboard(RCHSFTTCHYEO_KeyboardService.this, R.xml.qwerty_alphabatic);
        kv.setKeyboard(keyboard);
        kv.setOnKeyboardActionListener(this);
    }
    /**
     * Only SHIFT toggles caps, so it persists across layout and font switches and keeps
     * uppercasing letters on any layout until SHIFT is pressed again.
     */
    private boolean caps = false;

    /**
     * Called for keys that emit a text string rather than a code. The text is committed as-is,
     * bypassing font_map and caps, so key text sent this way is never font-mapped or uppercased.
     */
    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();

        // newCursorPosition 1 leaves the cursor right after the committed text, so repeated
        // presses append in order.
        ic.commitText(text, 1);
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    public void convertFont(Typeface font, int startpos) {

    }
}
