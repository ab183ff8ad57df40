/*
 * Supplies list rows for Counselor items. getView inflates advice_item only when no recycled row
 * is offered, keeps an AdviceHolder in the row's tag, and has the holder fill the views for the
 * current position. The holder binds its views with ButterKnife and sets the font on its text
 * views once, at construction. Each populateView writes the texts, shows or hides the online
 * marker, and sets the avatar URI. Rows come from the ArrayAdapter's own item list, so callers
 * fill that list through the ArrayAdapter add methods.
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class AdvicerAdapter extends ArrayAdapter<Counselor> {

  private Context context;
  LayoutInflater inflater;

  public AdvicerAdapter(Context context) {
    // The built-in simple_list_item_1 resource only satisfies the ArrayAdapter constructor;
    // getView below inflates advice_item instead.
    super(context, android.R.layout.simple_list_item_1);
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Populate new items in the list.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AdviceHolder holder;

    // A null convertView means there is no row to reuse. Otherwise the row was built here earlier,
    // and its tag holds the holder, so setTag must stay with the inflate or the cast in the else
    // branch fails.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.advice_item, null);
      holder = new AdviceHolder(convertView);

      convertView.setTag(holder);
    } else {
      holder = (AdviceHolder) convertView.getTag();
    }
    // populateView runs for new and recycled rows alike, so it must set every view each time. Any
    // view it skips would keep the value from the row's previous position.
    holder.populateView(position, getItem(position));
    return convertView;
  }

  class AdviceHolder extends BaseViewHolder<Counselor> {

    @InjectView(R.id.item_avatar)
    SimpleDraweeView item_avatar;
    @InjectView(R.id.itme_distance)
    TextView        itme_distance;
    @InjectView(R.id.item_nickname)
    TextView        item_nickname;
    @InjectView(R.id.item_qualification)
    TextView        item_qualification;
    @InjectView(R.id.item_goodat)
    TextView        item_goodat;
    @InjectView(R.id.item_slogan)
    TextView        item_slogan;
    @InjectView(R.id.item_likenums)
    TextView        item_likenums;
    @InjectView(R.id.item_online)
    ImageView       imgOnLine;

    public AdviceHolder(View view) {
      super(view);
      ButterKnife.inject(this,view);
      // Fonts are applied once here rather than on each bind, since the views and their typeface
      // survive recycling.
      FontHelper.getInstance().applyFont(itme_distance);
      FontHelper.getInstance().applyFont(item_nickname);
      FontHelper.getInstance().applyFont(item_qualification);
      FontHelper.getInstance().applyFont(item_goodat);
      FontHelper.getInstance().applyFont(item_slogan);
      FontHelper.getInstance().applyFont(item_likenums);
    }

    @Override
    public void populateView(int position, Counselor item) {
      item_nickname.setText(STextUtils.getStrWithNoEmpty(item
          .getNickname()));
      // The categories are shown after two leading spaces.
      item_goodat.setText("  " + STextUtils.getStrWithNoEmpty(item.getCatgs()));
      itme_distance.setText(item.getCity());
      String slogan = STextUtils.getStrWithNoEmpty(item.getSlogan());
      // An empty slogan is replaced by the placeholder text, so the row never shows a blank slogan
      // line.
      if (slogan.equals("")) {
        slogan = "尚无个性签名";
      }
      item_slogan.setText(slogan);
      item_likenums.setText(STextUtils.getStrWithNoEmpty(item.getLike_cnt()));
      item_qualification.setText(STextUtils.getStrWithNoEmpty(item.getQualification()));
      String isOnLine = item.getIs_online();
      // The icon shows only when is_online is non-empty and exactly "1"; "0" or "true" hide it.
      // Both branches set visibility because a reused row may still show the icon from its last
      // item.
      if(Utils.isStringNotEmpty(isOnLine) && isOnLine.equals("1")){
        imgOnLine.setVisibility(View.VISIBLE);
      }
      else{
        imgOnLine.setVisibility(View.GONE);
      }
      // A null avatar is passed on as a null Uri instead of going through Uri.parse.
      item_avatar.setImageURI(item.getAvatar() == null ? null : Uri.parse(item.getAvatar()));
    }

  }

  /**
   * Empty means the underlying item list holds zero counselors.
   */
  @Override
  public boolean isEmpty() {
    return super.getCount() == 0;
  }

}
