package app.ui;

/**
 * One list row: the widget fills the public fields, Pack&Go the link, ressort and date. The link
 * holds the saved article's title, which is also its key for deletion.
 */
public class ArticleItem {
    public String titleMain;
    public String titleSub;
    public String imageName;
    public String articleDate;
    public String articleUrl;

    private boolean marked;
    private boolean checked;
    private String ressort;
    private String link;
    private String date;

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setRessort(String ressort) {
        this.ressort = ressort;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return link;
    }

    public String getSummary() {
        return ressort;
    }

    public String getDetail() {
        return date;
    }
}
