/*
 * Shows a comment form for one consultation passed in the launching intent, loads selectable tags
 * from the server, and posts the rating, text and checked tags back. onCreate binds the views and
 * calls init, which fills the header from the Comment extra and registers listeners. It then calls
 * loadTags, which fetches the tags and builds one CheckBox per tag. tagsCheckData and rating are
 * shared state: the checkbox and rating listeners update them, and onClick reads them through
 * getCheckedTags to build the submit request. The activity finishes once the server reports
 * success.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.wefika.flowlayout.FlowLayout;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Comment;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;

public class CommentCommitActivity extends QjActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RatingBar.OnRatingChangeListener {

    @InjectView(R.id.comment_avatar)
    SimpleDraweeView commentAvatar;
    @InjectView(R.id.comment_name)
    TextView commentName;
    @InjectView(R.id.comment_case_type)
    TextView commentCaseType;
    @InjectView(R.id.comment_rating_txt)
    TextView commentRatingTxt;
    @InjectView(R.id.comment_rating)
    RatingBar commentRating;
    @InjectView(R.id.comment_content_txt)
    EditText commentContentTxt;
    @InjectView(R.id.comment_tags_layout)
    FlowLayout commentTagsLayout;
    @InjectView(R.id.comment_submit_btn)
    Button commentSubmitBtn;

    /**
     * The consultation being commented on. init reads it from the "data" extra, and it supplies
     * both the header and the consultant id sent on submit.
     */
    Comment item;
    /**
     * Maps tag text to its checked state. Because it is a LinkedHashMap, getCheckedTags joins the
     * tags in the order they were added, and a tag text that repeats in the list shares one entry.
     */
    Map<String, Boolean> tagsCheckData = new LinkedHashMap<>();

    /**
     * Star count sent as "rating". It starts at 5 and changes only in onChange, so an untouched
     * bar submits 5.
     */
    int rating = 5;
    @Override
    protected void initActionBar() {
        setActionTitle("评论");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_commit);
        // The views must be injected before init and loadTags, because both dereference them.
        ButterKnife.inject(this);
        init();
        loadTags();
    }

    /* **********************************************************
     *                        初始化
     * **********************************************************
     */

    private void init() {
        commentSubmitBtn.setOnClickListener(this);
        commentRating.setOnRatingChangeListener(this);

        // Expects a Comment under the "data" key, as the pending list's row click puts it there.
        item = (Comment) getIntent().getSerializableExtra("data");
        commentAvatar.setImageURI(Uri.parse(item.getAvatar()));
        commentName.setText(item.getName());
        String caseType = item.getCaseType();
        // Maps the known case type codes to display labels and shows any other code as it stands.
        // The date is appended after a hyphen, giving text such as "<label>-<formatted created
        // date>".
        if("express".equals(caseType)){
            caseType = "快速咨询";
        }else if("free".equals(caseType)){
            caseType = "免费咨询";
        }else if("reserve".equals(caseType)){
            caseType = "预约咨询";
        }else if("talk".equals(caseType)){
            caseType = "电话倾诉";
        }
        caseType+="-"+ DateUtil.getSimpleStringFormLong(item.getCreatedDate());
        commentCaseType.setText(caseType);
    }

    /**
     * 加载标签
     */
    private void loadTags(){
        String url = SystemConfig.BASEURL + "/consultant/loadCommentTags";
        Map<String, Object> params = new HashMap<>();
        Net.with(this).fetch(url, params, new TypeToken<QjResult<Map<String, List<String>>>>() {
        }, new QJNetUICallback<QjResult<Map<String, List<String>>>>(this) {
            @Override
            public void onSuccess(QjResult<Map<String, List<String>>> result) {
                Map<String, List<String>> data = result.getResults();
                List<String> tags = data.get("tags");
                int index = 0;
                for (String tag : tags) {
                    CheckBox checkBox = new CheckBox(CommentCommitActivity.this);
                    FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are raw pixel values, not dp.
                    layoutParams.leftMargin = 20;
                    layoutParams.topMargin = 20;
                    checkBox.setPadding(30, 10, 30, 10);
                    checkBox.setLayoutParams(layoutParams);
                    checkBox.setBackground(getResources().getDrawable(R.drawable.tag_checkbox_selector));
                    checkBox.setTextColor(getResources().getColorStateList(R.color.tag_checkbox_text_selector));
                    // An empty StateListDrawable removes the checkbox mark, so only the background
                    // and text color selectors show whether a tag is checked.
                    checkBox.setButtonDrawable(new StateListDrawable());
                    checkBox.setText(tag);
                    checkBox.setOnCheckedChangeListener(CommentCommitActivity.this);

                    // 前两个标签默认选中
                    if (index++ <= 1) {
                        checkBox.setChecked(true);
                        tagsCheckData.put(tag, true);
                    } else {
                        checkBox.setChecked(false);
                        tagsCheckData.put(tag, false);
                    }
                    commentTagsLayout.addView(checkBox);
                }

            }
        });

    }

    /* **********************************************************
     *                        业务逻辑
     * **********************************************************
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_submit_btn:
                // Both checks run before any request is made. Empty text, or no checked tag, shows
                // a toast and returns.
                String commentContent = commentContentTxt.getText().toString().trim();
                String checkedTags = getCheckedTags();
                if(StringUtils.isEmpty(commentContent)){
                    ToastUtil.showToast(this,"请输入评论内容！");
                    return;
                }
                if(StringUtils.isEmpty(checkedTags)){
                    ToastUtil.showToast(this,"请至少选择一个标签！");
                    return;
                }
                String url = SystemConfig.BASEURL + "/consultant/comment_v2";
                Map<String, Object> params = new HashMap<>();
                params.put("userid", QJAccountUtil.getUserId(this));
                params.put("consultantid", item.getConsultantid());
                params.put("rating", rating);
                params.put("content", commentContent);
                // The tags are sent as one comma-joined string, for example "a,b".
                params.put("tags", checkedTags);


                // Only onSuccess is overridden, and only it closes the activity. An error is
                // handled by QJNetUICallback alone, and the form stays open.
                Net.with(this).fetch(url, params, new TypeToken<QjResult<Object>>() {
                }, new QJNetUICallback<QjResult<Object>>(this) {
                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        super.onSuccess(result);
                        ToastUtil.showToast(CommentCommitActivity.this, "评论提交成功！");
                        finish();
                    }
                });

                break;
        }
    }

    /**
     * 获取当前已选择的评论标签，以逗号分隔
     */
    private String getCheckedTags() {
        // Appends each checked tag followed by a comma, then drops the final comma. With a and c
        // checked it builds "a,c," and returns "a,c". With none checked it returns an empty
        // string, which onClick rejects.
        StringBuffer stringBuffer = new StringBuffer();

        for (Map.Entry<String, Boolean> entity : tagsCheckData.entrySet()) {
            String tag = entity.getKey();
            Boolean flag = entity.getValue();
            if(flag){
                stringBuffer.append(tag + ",");
            }
        }
        return stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keys on the checkbox text, so it overwrites the entry that loadTags created for that
        // tag.
        tagsCheckData.put(buttonView.getText().toString(), isChecked);
        ToastUtil.showToast(this, buttonView.getText() + "," + isChecked);

    }

    @Override
    public void onChange(RatingBar ratingBar, int preCount, int curCount) {
        // Stores the new count and shows its label, from very dissatisfied for 1 to very satisfied
        // for 5. Any other count still updates rating but leaves the text unchanged.
        rating = curCount;
        switch (rating) {
            case 1:
                commentRatingTxt.setText("非常不满意");
                break;
            case 2:
                commentRatingTxt.setText("不满意");
                break;
            case 3:
                commentRatingTxt.setText("一般");
                break;
            case 4:
                commentRatingTxt.setText("满意");
                break;
            case 5:
                commentRatingTxt.setText("非常满意");
                break;
        }
    }
}
