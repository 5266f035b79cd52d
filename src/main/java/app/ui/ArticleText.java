/*
 * Plain holder of five public text fields with no behaviour.
 */
package app.ui;

public class ArticleText  {
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
}
