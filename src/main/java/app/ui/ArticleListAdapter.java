/*
 * Shows a list of article rows with check boxes. The ArticleItem objects come from a static list
 * that every instance shares, and clicking a box flips that item's checked flag. On every getView
 * call the adapter also lists an articles folder under the app's files directory. If that folder
 * holds at least one regular .mht file, the position gets an article row bound to its item;
 * otherwise it gets the empty layout.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ch.pelriren.ub.R;

import java.io.File;
import java.util.ArrayList;

public class ArticleListAdapter extends BaseAdapter {
    /**
     * This list is static, so each new adapter replaces it for every instance, and the static
     * toggleItem can reach it. Its elements are cast to ArticleItem wherever they are read.
     */
    public static ArrayList items;
    private final Context context;

    /**
     * Keeps a row's child views in that row's tag, so a passed-in convertView skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        private TextView titleView;
        private TextView summaryView;
        private TextView detailView;
        protected CheckBox checkBox;
    }

    public ArticleListAdapter(Context context, ArrayList items) {
        super();
        this.context = context;
        ArticleListAdapter.items = items;
    }

    /**
     * A file must pass both checks: a directory whose name ends in .mht fails isFile(), so it
     * never counts as an article.
     */
    private static boolean isArticleFile(File file) {
        return file.getName().endsWith(".mht") && file.isFile();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every position reports the same id, 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are never recycled, so each position keeps its own row, whatever the item count.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentGroup) {
        ViewHolder vh;
        // Create the articles directory if it does not exist yet
        String localPath = context.getFilesDir().getPath() +
                File.separator + "articles" +
                File.separator;
        File localDir = new File(localPath);
        if(!localDir.exists()) {
            boolean dirMade = localDir.mkdir();
            if(!dirMade) {
                Log.e("tag", "Ordner konnte nicht erstellt werden.");
            }
        } else {
            String filePath = context.getFilesDir().getPath() + File.separator;
            File fileDir = new File(filePath);
            File[] localFileArray = fileDir.listFiles();
        }
        // Only the number of matching files is used below, to choose between the article row and
        // the empty row. The files themselves are never opened.
        File[] articleFileArray = localDir.listFiles(candidateFile -> {
            return isArticleFile(candidateFile);
        });

        View rowView;
        // Example: with three items and no .mht file in the folder, all three positions get the
        // empty layout. Adding one matching file turns all three into article rows on their next
        // bind.
        if (articleFileArray.length > 0) {
            if (convertView == null) {
                vh = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.pack_and_go_item, null, true);
            vh.checkBox = rowView.findViewById(R.id.article_checkbox);
            vh.titleView = rowView.findViewById(R.id.article_title);
            vh.summaryView = rowView.findViewById(R.id.article_summary);
            vh.detailView = rowView.findViewById(R.id.article_detail);
            rowView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }
            // All four values are read from the item at this position on every bind, so a reused
            // row shows the current item, not the one it was first built for.
            vh.titleView.setText(((ArticleItem) (items.get(position))).getTitle());
            vh.summaryView.setText(((ArticleItem) (items.get(position))).getSummary());
            vh.detailView.setText(((ArticleItem) (items.get(position))).getDetail());
            vh.checkBox.setChecked(((ArticleItem) (items.get(position))).isChecked());
            // The keyed tag and the plain tag are separate slots, so storing the row view here
            // does not overwrite the position that toggleItem reads back.
            vh.checkBox.setTag(2131296261, rowView);
            vh.checkBox.setTag(position);
            // Each bind sets a new listener in place of the old one. The click goes to this row's
            // holder, so it uses the position stored on its box during the latest bind.
            vh.checkBox.setOnClickListener(v -> {
                toggleItem(vh, v);
            });
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.pack_and_go_empty, null, true);
        }
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType ignores recycling, so one type is enough, also for an empty list.
        return 1;
    }

    // Toggles the checked state of the item whose position is stored in the check box tag
    private static void toggleItem(ViewHolder holder, View v) {
        // The plain tag holds the Integer set in getView. Only the item's flag is flipped here,
        // because the CheckBox has already toggled its own display when clicked.
        Integer selected = (Integer) (holder.checkBox.getTag());
        ((ArticleItem) (items.get(selected))).setChecked(!((ArticleItem) (items.get(selected))).isChecked());
    }
}
