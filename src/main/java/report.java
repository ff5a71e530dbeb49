/*
 * Runs a small JavaFX quiz that shows three digit images joined by plus signs and asks for their
 * sum. start builds the whole window and sets the first problem, so it must finish before any
 * handler fires. The handlers share state through fields: NewProblemHandler swaps the digit images
 * and stores the expected sum in t, and CheckAnswerHandler compares the typed number with t and
 * updates the answer label. DarkModeHandler only repaints the scene fill and the header
 * background.
 */
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 * Each handler is an inner class, so it reads and writes these fields directly instead of
 * receiving them as parameters.
 */
public class report extends Application {
    /**
     * Index 0 is the header, indexes 1, 3 and 5 carry the digit images, 2 and 4 are the plus
     * signs, and 6 is the equals sign before the input field.
     */
    private Label[] lb = new Label[7];
    private Label answer = new Label();

    private ImageView icon1 = new ImageView("1.png");
    private ImageView icon2 = new ImageView("2.png");
    private ImageView icon3 = new ImageView("3.png");
    private ImageView icon4 = new ImageView("4.png");
    private ImageView icon5 = new ImageView("5.png");
    private ImageView icon6 = new ImageView("6.png");
    private ImageView icon7 = new ImageView("7.png");
    private ImageView icon8 = new ImageView("8.png");
    private ImageView icon9 = new ImageView("9.png");

    // extra views so the same digit can be shown in several places at once
    private ImageView icon66 = new ImageView("6.png");
    private ImageView icon666 = new ImageView("6.png");
    private ImageView icon99 = new ImageView("9.png");
    private ImageView icon999 = new ImageView("9.png");

    private ImageView iconMaru = new ImageView("maru.png");
    private ImageView iconBatu = new ImageView("batu.png");
    private ImageView iconEnter = new ImageView("enter.png");

    /**
     * The button's action loads a new random problem.
     */
    private Button bt1 = new Button("別の問題へ");

    /**
     * Holds the sum expected for the problem on screen. start and NewProblemHandler write it, and
     * CheckAnswerHandler reads it.
     */
    private int t;
    /**
     * Kept as a field so DarkModeHandler can change its fill after start returns.
     */
    private Scene scene;

    public void start(Stage s1) throws Exception {

        Font font24 = new Font("Georgia Bold", 24);
        Font font56 = new Font("Georgia Bold", 56);
        Font font18 = new Font("Georgia Bold", 18);
        Font font14 = new Font("Georgia Bold", 14);

        lb[0] = new Label("    この足し算の計算結果は？\n※数字が上下反転しています※");
        lb[1] = new Label();
        lb[2] = new Label("+");
        lb[3] = new Label();
        lb[4] = new Label("+");
        lb[5] = new Label();
        lb[6] = new Label("=");

        // The header's preferred width matches the fixed stage width of 350, so its colored
        // background spans the window.
        lb[0].setPrefSize(350, 90);
        lb[0].setAlignment(Pos.CENTER);
        lb[0].setBackground(new Background(new BackgroundFill(Color.LEMONCHIFFON, null, null)));
        lb[0].setTextFill(Color.DARKBLUE);
        lb[0].setFont(font24);

        lb[2].setFont(font56);
        lb[4].setFont(font56);
        lb[6].setFont(font18);

        // The initial images 1, 2 and 3 sum to 6, matching t on the next line. They must stay in
        // step, just like case 0 in NewProblemHandler.
        lb[1].setGraphic(icon1);
        lb[3].setGraphic(icon2);
        lb[5].setGraphic(icon3);
        t = 6;

        // The input prompt with the Enter icon is shown until the first check. NewProblemHandler
        // restores this same text and icon.
        answer.setText("<<Enterを押して答え合わせ>>");
        answer.setGraphic(iconEnter);
        answer.setFont(font14);
        answer.setContentDisplay(ContentDisplay.BOTTOM);
        bt1.setPrefSize(100, 50);
        bt1.setTextFill(Color.DARKBLUE);
        bt1.setFont(font14);

        TextField tf1 = new TextField();

        MenuBar mb = new MenuBar();
        mb.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, null, null)));
        Menu menu = new Menu("設定");
        menu.setGraphic(new ImageView("setting.png"));
        MenuItem item1 = new MenuItem("ダークモードOFF");
        MenuItem item2 = new MenuItem("ダークモードON");
        item1.setId("1");
        item2.setId("2");

        mb.getMenus().add(menu);
        ObservableList<MenuItem> list = menu.getItems();
        list.add(item1);
        list.add(item2);

        CheckAnswerHandler checkAnswerHandler = new CheckAnswerHandler();
        // A TextField fires its action when Enter is pressed, so each Enter runs the check against
        // t.
        tf1.addEventHandler(ActionEvent.ANY, checkAnswerHandler);

        NewProblemHandler newProblemHandler = new NewProblemHandler();
        bt1.addEventHandler(ActionEvent.ANY, newProblemHandler);

        DarkModeHandler darkModeHandler = new DarkModeHandler();
        // The handler is registered on the menu rather than on each item. An item's action event
        // passes through its parent menu, and the event target is still the clicked item.
        menu.addEventHandler(ActionEvent.ANY, darkModeHandler);

        BorderPane br = new BorderPane();
        br.setTop(mb);
        HBox hb1 = new HBox();
        ObservableList<Node> list1 = hb1.getChildren();
        list1.add(lb[1]);
        list1.add(lb[2]);
        list1.add(lb[3]);
        list1.add(lb[4]);
        list1.add(lb[5]);
        hb1.setPadding(new Insets(10));
        hb1.setAlignment(Pos.CENTER);

        HBox hb2 = new HBox();
        ObservableList<Node> list2 = hb2.getChildren();
        list2.add(lb[6]);
        list2.add(tf1);
        hb2.setPadding(new Insets(10));
        hb2.setSpacing(10);
        hb2.setAlignment(Pos.CENTER);

        HBox hb3 = new HBox();
        ObservableList<Node> list3 = hb3.getChildren();
        list3.add(answer);
        list3.add(bt1);
        hb3.setPadding(new Insets(10));
        hb3.setSpacing(10);
        hb3.setAlignment(Pos.TOP_CENTER);

        VBox vb = new VBox();
        ObservableList<Node> list4 = vb.getChildren();
        list4.add(br);
        list4.add(lb[0]);
        list4.add(hb1);
        list4.add(hb2);
        list4.add(hb3);
        // With no background on the root VBox, the scene fill shows through. This is what makes
        // the color changes in DarkModeHandler visible.
        vb.setBackground(null);
        vb.setSpacing(20);

        scene = new Scene(vb);
        scene.setFill(Color.GHOSTWHITE);
        s1.setScene(scene);
        // Setting the minimum and maximum sizes to the same values stops the user from resizing
        // the window.
        s1.setMaxWidth(350);
        s1.setMinWidth(350);
        s1.setMaxHeight(490);
        s1.setMinHeight(490);
        s1.setTitle("《脳トレゲーム》反転数字足し算");
        s1.show();
    }

    private class CheckAnswerHandler implements EventHandler<ActionEvent> {
        public void handle(ActionEvent e) {
            // The target is the field that fired on Enter, the only control using this handler.
            TextField tf1 = (TextField)e.getTarget();
            // Empty or non-numeric text makes parseInt throw NumberFormatException. The handler
            // then stops before touching the label, which keeps its previous text and icon.
            int p1 = Integer.parseInt(tf1.getText());
            if(p1 == t) {

                answer.setText("      せいかい♪      ");
                answer.setGraphic(iconMaru);
                // The content display is reset here, although start already set BOTTOM, so the
                // icon keeps appearing below the text.
                answer.setContentDisplay(ContentDisplay.BOTTOM);

            } else {

                answer.setText("      ちがうよ…      ");
                answer.setGraphic(iconBatu);
                answer.setContentDisplay(ContentDisplay.BOTTOM);

            }
        }
    }

    private class NewProblemHandler implements EventHandler<ActionEvent> {
        public void handle(ActionEvent e) {
            // Math.random returns a value in [0, 1), so after multiplying by 10 and truncating x
            // is 0 through 9. Each case below has the same chance, and the problem already on
            // screen can be picked again.
            int x = (int)(Math.random()*10);
            switch(x) {
                case 0:
                    lb[1].setGraphic(icon1);
                    lb[3].setGraphic(icon2);
                    lb[5].setGraphic(icon3);
                    // For each case, t is the sum of the digits in the three image file names. For
                    // example, case 1 shows 9, 1 and 6, giving 16.
                    t = 6;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    // The previous verdict is cleared back to the prompt, so a result from the old
                    // problem never stays next to the new digits.
                    answer.setGraphic(iconEnter);
                    break;
                case 1:
                    lb[1].setGraphic(icon9);
                    lb[3].setGraphic(icon1);
                    lb[5].setGraphic(icon6);
                    t = 16;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 2:
                    lb[1].setGraphic(icon5);
                    lb[3].setGraphic(icon3);
                    lb[5].setGraphic(icon2);
                    t = 10;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 3:
                    lb[1].setGraphic(icon4);
                    lb[3].setGraphic(icon1);
                    lb[5].setGraphic(icon7);
                    t = 12;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 4:
                    lb[1].setGraphic(icon9);
                    // Three nines need three distinct views, because one ImageView cannot sit in
                    // two labels. The sum here is 27.
                    lb[3].setGraphic(icon99);
                    lb[5].setGraphic(icon999);
                    t = 27;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 5:
                    lb[1].setGraphic(icon6);
                    lb[3].setGraphic(icon66);
                    // The same applies to the three sixes, which sum to 18.
                    lb[5].setGraphic(icon666);
                    t = 18;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 6:
                    lb[1].setGraphic(icon2);
                    lb[3].setGraphic(icon8);
                    lb[5].setGraphic(icon6);
                    t = 16;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 7:
                    lb[1].setGraphic(icon3);
                    lb[3].setGraphic(icon6);
                    lb[5].setGraphic(icon4);
                    t = 13;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 8:
                    lb[1].setGraphic(icon5);
                    lb[3].setGraphic(icon7);
                    lb[5].setGraphic(icon2);
                    t = 14;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
                case 9:
                    lb[1].setGraphic(icon7);
                    lb[3].setGraphic(icon4);
                    lb[5].setGraphic(icon8);
                    t = 19;
                    answer.setText("<<Enterを押して答え合わせ>>");
                    answer.setGraphic(iconEnter);
                    break;
            }
        }
    }

    private class DarkModeHandler implements EventHandler<ActionEvent> {
        public void handle(ActionEvent e) {
            MenuItem item = (MenuItem)e.getTarget();
            // The id strings "1" and "2" set in start choose the color scheme. Any other id would
            // match neither branch and change nothing.
            int i = Integer.parseInt(item.getId());
            if(i == 1) {
                scene.setFill(Color.GHOSTWHITE);
                lb[0].setBackground(new Background(new BackgroundFill(Color.LEMONCHIFFON, null, null)));
            }
            else if(i == 2) {
                // Only the scene fill and the header background change. The text colors and the
                // menu bar keep their original settings in both modes.
                scene.setFill(Color.DIMGRAY);
                lb[0].setBackground(new Background(new BackgroundFill(Color.DARKGRAY, null, null)));
            }
        }
    }

    public static void main(String[] args) {
        // launch creates an instance of this class on the JavaFX thread and calls start with the
        // primary stage.
        launch(args);
    }
}
