/*
 * Tests drive the real report window with TestFX and check what a player sees, such as texts,
 * image file names and colours. Digit labels are found as the siblings of the "+" label that carry
 * a graphic, and the answer label as the first sibling of the "別の問題へ" button. The enter helper
 * clears the text field, types an answer and presses Enter. Menu clicks switch dark mode on and
 * off.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.Collectors;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.testfx.framework.junit5.ApplicationTest;
import org.testfx.util.WaitForAsyncUtils;

/** Drives the real window of report as a player does: clicks, typing and the menu. */
public class reportTest extends ApplicationTest {
    private static final String PROMPT = "<<Enterを押して答え合わせ>>";
    private Stage stage;

    /**
     * ApplicationTest calls this before each test, so each test starts from a newly built window;
     * the stage is kept for title and scene-fill checks.
     */
    public void start(Stage s) throws Exception {
        stage = s;
        new report().start(s);
    }

    // Image file name shown by a labeled node, such as "maru.png".
    private static String image(Labeled l) {
        String url = ((ImageView)l.getGraphic()).getImage().getUrl();
        // Keeps only the text after the last slash, so a URL ending in "/maru.png" gives
        // "maru.png".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    // Image names of the three digit labels, in the order they stand in the window.
    private List<String> digits() {
        // Siblings without a graphic are dropped; the cast assumes every sibling is Labeled.
        return lookup("+").queryLabeled().getParent().getChildrenUnmodifiable().stream()
            .filter(n -> ((Labeled)n).getGraphic() != null)
            .map(n -> image((Labeled)n)).collect(Collectors.toList());
    }

    // The answer label stands first beside the button.
    private Labeled answer() {
        return (Labeled)lookup("別の問題へ").query().getParent().getChildrenUnmodifiable().get(0);
    }

    private void enter(String text) {
        // Ctrl+A then Backspace empties the field first, so a new answer is not appended to the
        // old one.
        clickOn(lookup(".text-field").queryAs(TextField.class)).push(KeyCode.CONTROL, KeyCode.A)
            .push(KeyCode.BACK_SPACE).write(text).type(KeyCode.ENTER);
    }

    @Test
    void startShowsFirstProblem() {
        assertEquals("《脳トレゲーム》反転数字足し算", stage.getTitle());
        assertEquals(List.of("1.png", "2.png", "3.png"), digits());
        assertEquals(PROMPT, answer().getText());
    }

    @Test
    void enterJudgesTheAnswer() {
        // The first problem shows 1, 2 and 3, and 1+2+3 = 6.
        enter("6");
        assertEquals("      せいかい♪      ", answer().getText());
        assertEquals("maru.png", image(answer()));
        enter("7");
        assertEquals("      ちがうよ…      ", answer().getText());
        assertEquals("batu.png", image(answer()));
        enter("");
        // Parsing the empty input fails on the FX thread; checkException rethrows that failure
        // wrapped, and the label keeps the last verdict.
        Throwable thrown = assertThrows(RuntimeException.class, WaitForAsyncUtils::checkException);
        assertEquals(NumberFormatException.class, thrown.getCause().getClass());
        assertEquals("      ちがうよ…      ", answer().getText());
        assertEquals("batu.png", image(answer()));
    }

    @Test
    void newProblemResetsPromptAndItsSumIsCorrect() {
        // A wrong answer first, so the reset to the prompt and enter.png can be seen after each
        // click.
        enter("0");
        for (int i = 0; i < 20; i++) {
            clickOn("別の問題へ");
            assertEquals(PROMPT, answer().getText());
            assertEquals("enter.png", image(answer()));
            // Each image name starts with its digit, so "4.png", "7.png" and "2.png" give 4+7+2 =
            // 13.
            int sum = digits().stream().mapToInt(d -> d.charAt(0) - '0').sum();
            enter(Integer.toString(sum));
            assertEquals("      せいかい♪      ", answer().getText(), digits().toString());
        }
    }

    @Test
    void menuSwitchesDarkMode() {
        // Found before switching, so the same node is checked in both modes.
        Labeled prompt = lookup(n -> n instanceof Labeled && ((Labeled)n).getText().contains("この足し算")).queryLabeled();
        clickOn("設定").clickOn("ダークモードON");
        assertEquals(Color.DIMGRAY, stage.getScene().getFill());
        assertEquals(Color.DARKGRAY, prompt.getBackground().getFills().get(0).getFill());
        clickOn("設定").clickOn("ダークモードOFF");
        assertEquals(Color.GHOSTWHITE, stage.getScene().getFill());
        assertEquals(Color.LEMONCHIFFON, prompt.getBackground().getFills().get(0).getFill());
    }
}
