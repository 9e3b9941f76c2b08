/*
 * Checks the keyboard service end to end through KeyboardStart: before each test it hosts the
 * service on an EditText, then taps keys by label and compares the editor's text or the labels on
 * the head row and main keys. The tests cover its registration as an input method and its letter,
 * shift, delete, enter, number, font, emoji, quote and object layouts.
 */
package zbr.rushitechsoft.fancyfontsfontkeyboardandemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.inputmethod.InputMethodInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RCHSFTTCHYEO_KeyboardServiceTest {
    private final KeyboardStart keyboard = new KeyboardStart();

    @Before
    public void host() {
        keyboard.host();
    }

    private void tap(String... labels) {
        for (String label : labels)
            keyboard.tap(label);
    }

    /**
     * The head row must match exactly, while the main keys only need to start with firstKeys; the
     * full main-key list is the failure message.
     */
    private void assertShows(String head, String firstKeys) {
        assertEquals(head, KeyboardStart.labels(keyboard.head));
        assertTrue(KeyboardStart.labels(keyboard.keys), KeyboardStart.labels(keyboard.keys).startsWith(firstKeys));
    }

    @Test
    public void startIsAnInputMethodShowingTheHeadRowAboveTheAlphabet() throws Exception {
        // Looks up every service the manifest registers for the input method action; exactly one
        // must exist and it must require BIND_INPUT_METHOD.
        List<ResolveInfo> found = keyboard.service.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals("android.permission.BIND_INPUT_METHOD", found.get(0).serviceInfo.permission);
        assertEquals(RCHSFTTCHYEO_KeyboardService.class.getName(),
                new InputMethodInfo(keyboard.service, found.get(0)).getServiceName());

        assertShows("123|EMOJI|FONT|QUOTE|OBJECTS", "q|w|e|r|t|y");
        int[] head = new int[2], keys = new int[2];
        keyboard.head.getLocationOnScreen(head);
        keyboard.keys.getLocationOnScreen(keys);
        // The head row's bottom edge must lie at or above the main keys' top edge on screen.
        assertTrue(head[1] + keyboard.head.getHeight() <= keys[1]);
    }

    @Test
    public void lettersType() {
        tap("h", "e");
        assertEquals("he", keyboard.text());
    }

    @Test
    public void shiftTogglesCapitalsForLetters() {
        // Shift stays on until tapped again: a and b come out as capitals, the second SHIFT turns
        // it off and c is lowercase.
        tap("SHIFT", "a", "b", "SHIFT", "c");
        assertEquals("ABc", keyboard.text());
    }

    @Test
    public void deleteRemovesOneCharAndDoesNoHarmOnAnEmptyField() {
        // The first DEL hits an empty field and must leave it empty; the second removes only b.
        tap("DEL", "a", "b", "DEL");
        assertEquals("a", keyboard.text());
    }

    @Test
    public void enterReachesTheEditorAsANewLine() {
        tap("a", "ENTER", "b");
        assertEquals("a\nb", keyboard.text());
    }

    @Test
    public void numbersTypeSymbolsAndBothAbcKeysBringTheAlphabetBack() {
        tap("123", "1", "+", "=", "SPACE");
        assertEquals("1+= ", keyboard.text());
        assertShows("ABC", "1|2|3|4|5|6|7|8|9|0|/|*|-|+|.|,|@|#|$|%|&|(|)|!|\"|'|:|;|?|=|ABC");
        // Both rows carry ABC here, so the main-row one is tapped explicitly; the plain tap on the
        // next line after 123 hits the head-row one.
        assertTrue(keyboard.tap(keyboard.keys, "ABC"));
        assertShows("123|EMOJI|FONT|QUOTE|OBJECTS", "q|w");
        tap("123", "ABC");
        assertShows("123|EMOJI|FONT|QUOTE|OBJECTS", "q|w");
    }

    @Test
    public void fontListKeyAfterALetterTypesNothing() {
        tap("h", "FONT");
        assertEquals("h", keyboard.text());
        // Picking FONT after typing h adds nothing; the head row shows only ABC and the font list
        // starts with the plain abc entry.
        assertShows("ABC", "abc|");
    }

    @Test
    public void styledFontTypesGlyphsForBothCasesPassesDigitsAndTurnsOff() {
        // The styled font types the first character of its key label for a, with or without shift;
        // the digit and = pass through unchanged, and picking abc turns the font off so b types
        // plainly.
        tap("FONT", "\u2200\u266D\u1E09", "a", "SHIFT", "a", "SHIFT", "123", "1", "=", "ABC", "FONT", "abc", "b");
        assertEquals("\u2200\u22001=b", keyboard.text());
    }

    @Test
    public void deleteRemovesAWholeTwoCharGlyphAndOnePlainCharWhateverTheFont() {
        // Each glyph of this font is a surrogate pair of two chars, and DEL removes both chars of
        // the last one, leaving the first glyph.
        tap("FONT", "\uD83C\uDD30\uD83C\uDD31\uD83C\uDD32", "a", "b", "DEL");
        assertEquals("\uD83C\uDD30", keyboard.text());
        // A plain digit is one char, and DEL removes just that one char.
        tap("123", "1", "DEL");
        assertEquals("\uD83C\uDD30", keyboard.text());
        // With the plain font picked, DEL still removes the remaining two-char glyph whole.
        tap("ABC", "FONT", "abc", "DEL");
        assertEquals("", keyboard.text());
    }

    @Test
    public void emojiCategoriesShowAndTypeTheirEmoji() {
        tap("EMOJI");
        // Opening EMOJI shows the category names on the head row with the first category's emoji
        // already on the main keys.
        assertShows("ABC|smileys|angry|excited|sad|random|stylish", "\uD83D\uDE00|");
        tap("angry");
        assertShows("ABC|smileys|angry|excited|sad|random|stylish", "\uD83D\uDE20|");
        tap("\uD83D\uDE20");
        assertEquals("\uD83D\uDE20", keyboard.text());
    }

    @Test
    public void quoteCategoriesShowAndTypeTheWholeQuote() {
        tap("QUOTE");
        assertShows("ABC|quotes|angry|motivation|sad|attitude|funny", "Fresh page|");
        tap("funny", "Pro");
        // The key is labelled with a short name, but tapping it commits the whole quote text.
        assertEquals("I put the pro in procrastinate.", keyboard.text());
    }

    @Test
    public void objectCategoriesShowAndTypeTheirSymbols() {
        tap("OBJECTS");
        assertShows("ABC|objects|weather|shapes|arrows|Chinese|Japanese", "\u2702|");
        // Switching to a category replaces the main keys, and each symbol key types its own label.
        tap("arrows", "\u2190", "\u2192");
        assertEquals("\u2190\u2192", keyboard.text());
    }
}
