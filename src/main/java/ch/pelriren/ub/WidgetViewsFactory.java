package ch.pelriren.ub;

import app.ui.ArticleItem;
import app.ui.NetworkUtils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies widget list rows. Data is loaded synchronously on every dataset change, which the
 * system also calls off the main thread when the list first binds the factory; the shared fields
 * hold only scratch values from the last parsed or rendered article.
 */
class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private final ArrayList items = new ArrayList();
    int articleId;
    String titleMain;
    String titleSub;
    String imageName;
    String articleDate;
    String articleUrl;
    int widgetId;

    public WidgetViewsFactory(Context context, Intent intent) {
        this.context = context;
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so hasStableIds reports false; IDs change when the order
        // changes.
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null makes the system use its default loading row.
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_list_item);

        ArticleItem item = (ArticleItem) items.get(position);

        view.setTextViewText(R.id.article_item_title_sub, item.titleSub);
        view.setTextViewText(R.id.article_item_title_main, item.titleMain);
        view.setTextViewText(R.id.article_item_date, item.articleDate);
        String imageUrl = "https://www.news-portal.example/fotos/" + item.imageName;

        try {
            // Blocking image load, allowed here because factory methods run on a binder thread. A
            // failed download leaves the row without an image.
            Bitmap bitmap = Picasso.get().load(imageUrl).get();
            // The copy is discarded; the original bitmap is what gets displayed.
            copyBitmap(bitmap);
            view.setImageViewBitmap(R.id.article_item_image, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        articleUrl = item.articleUrl;

        Bundle extras = new Bundle();
        extras.putString("ch.pelriren.ub.ARTICLE_URL", articleUrl);

        Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        // Supplies the article URL that fills in the shared template from WidgetProvider; the
        // provider prefixes the site host.
        view.setOnClickFillInIntent(R.id.article_item, fillInIntent);

        return (view);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        loadArticles();
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    private void loadArticles() {
        try {
            String jsonData = NetworkUtils.fetchUrlText("https://www.news-portal.example/includes/json/app-widget-json.html");
            // On a failed, empty or invalid fetch the old items are kept, because the list is
            // replaced only after validation and parsing.
            if (jsonData != null && !jsonData.isEmpty() && NetworkUtils.isJsonValid(jsonData)) {
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONArray jArray = jsonObject.getJSONArray("appWidget");
                int jLength = jArray.length();
                ArrayList loaded = new ArrayList();

                for (int i = 0; i < jLength; i++) {
                    JSONObject articleObject = jArray.getJSONObject(i);

                    articleId = articleObject.getInt("article_id");
                    titleMain = articleObject.getString("title_main");
                    titleSub = articleObject.getString("title_sub");
                    imageName = articleObject.getString("image_c");
                    articleDate = articleObject.getString("article_date");
                    articleUrl = articleObject.getString("article_url");

                    ArticleItem newItem = new ArticleItem();
                    newItem.titleMain = titleMain;
                    newItem.titleSub = titleSub;
                    newItem.imageName = imageName;
                    newItem.articleDate = articleDate;
                    newItem.articleUrl = articleUrl;

                    loaded.add(newItem);
                }
                items.clear();
                items.addAll(loaded);
            }
        } catch (JSONException e) {
            // Valid JSON lacking any expected key or field type throws here and aborts the whole
            // load; the old items are kept.
            e.printStackTrace();
        }
    }

    // Этот метод создаёт копию растрового изображения
    private void copyBitmap(Bitmap source) {
        Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(dest);
        can.drawBitmap(source, new Matrix(), null);
    }
}
