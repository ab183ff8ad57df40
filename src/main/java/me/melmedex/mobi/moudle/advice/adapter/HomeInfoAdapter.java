/*
 * Supplies rows for EncyclopediaEntity items using the encyclopedia_item layout. getView reuses a
 * recycled row when there is one; otherwise it builds an EncyclopediaViewHolder, which finds its
 * views by id once and sets their font. Each bind writes the title, the subtitle and the view
 * count, and loads the icon from its URI. Unlike the other adapters in this package, this holder
 * looks up its views with findViewById rather than ButterKnife.
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaEntity;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.widget.BaseViewHolder;

public class HomeInfoAdapter extends ArrayAdapter<EncyclopediaEntity> {

  private LayoutInflater   inflater;
  private Context          mContext;

  public HomeInfoAdapter(Context context) {
    super(context, android.R.layout.simple_list_item_1);
    inflater = LayoutInflater.from(context);
    this.mContext = context;
  }

  /**
   * Populate new items in the list.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    EncyclopediaViewHolder holder;

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.encyclopedia_item, null);
      // The adapter's context is handed to each holder, which keeps its own reference to it.
      holder = new EncyclopediaViewHolder(convertView,mContext);
      convertView.setTag(holder);
    } else {
      holder = (EncyclopediaViewHolder) convertView.getTag();
    }
    holder.populateView(position, getItem(position));
    return convertView;
  }

  class EncyclopediaViewHolder extends BaseViewHolder<EncyclopediaEntity> {

    private View  currentView;
    private TextView titleView;
    private TextView subTitleView;
    private SimpleDraweeView img_icon;
    private String compresValue;
    private Context context;
    private TextView browseCntView;
    private View item_view;

    public EncyclopediaViewHolder(View view,Context context) {
      super(view);
      this.context = context;
      this.currentView = view;
      // These casts only succeed if encyclopedia_item declares views of these types under these
      // ids.
      titleView = (TextView) currentView.findViewById(R.id.tv_title);
      subTitleView = (TextView) currentView.findViewById(R.id.tv_subtitle);
      img_icon =  (SimpleDraweeView) currentView.findViewById(R.id.img_icon);
      browseCntView = (TextView) currentView.findViewById(R.id.tv_browse);
      FontHelper.getInstance().applyFont(titleView);
      FontHelper.getInstance().applyFont(subTitleView);
      FontHelper.getInstance().applyFont(browseCntView);
    }

    @Override
    public void populateView(int position, EncyclopediaEntity item) {
      titleView.setText(item.getTitle());
      subTitleView.setText(item.getSubtitle());
      browseCntView.setText(item.getViewCnt());
      // The icon string is parsed into a Uri, and the SimpleDraweeView loads the image from it.
      img_icon.setImageURI(Uri.parse(item.getIcon()));
    }
  }

  /**
   * Callback shape for reacting to a chosen entry; the implementer receives the EncyclopediaEntity
   * itself rather than a position.
   */
  public interface IListItemClickListener {

    public void onItemClickListener(EncyclopediaEntity encyclopediaEntity);
  }

}
