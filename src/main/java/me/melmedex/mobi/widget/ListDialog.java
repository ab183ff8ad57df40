/*
 * Builds and shows one-off dialogs from the stored context: list pickers, single-line text entry
 * forms with cancel and confirm buttons, and a read-only text panel with a close icon. Each show
 * method creates a new Dialog, inflates a layout, wires handlers that report the tap or the typed
 * text to the listener passed in and then dismiss the dialog, and finally calls show, so no state
 * carries over between calls. Most list pickers fill DialogAdapters, an inner ArrayAdapter that
 * draws every row as a freshly built white TextView whose text style comes from a type code.
 */
package me.melmedex.mobi.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.ToastUtil;

public class ListDialog {
    /**
     * Context that every dialog, inflater, toast and color lookup in this class is built from;
     * Dialog needs one that can host a window.
     */
    Context context;
    ListDialogListener listDialogListener;
    EditTextDialogListener editTextDialogListener;

    public ListDialog(Context context) {
        this.context = context;
    }

    /**
     * 原生的dialogListView
     */
    public void showListDialog(final String[] item, DialogInterface.OnClickListener onClickListener) {
        // Platform AlertDialog: a tap on an entry passes its index as which to onClickListener,
        // and the platform dismisses the dialog after the item click.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择");
        builder.setItems(item, onClickListener);
        builder.create().show();
    }

    /**
     * Full-screen picker with a title line above the list; rows use adapter type 2, so each label
     * is centred in its row.
     */
    public void showChoseDialog(String bodyData, final String[] item, final ListDialogListener listDialogListener) {
        // Uses the Transparent style, unlike the other pickers, which use ChatDialogStyle.
        final Dialog chatDialog = new Dialog(context, R.style.Transparent);
        chatDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_string2,
                null);

        TextView titles = (TextView) dialogView.findViewById(R.id.title);

        titles.setText(bodyData);
        ListView list_string = (ListView) dialogView.findViewById(R.id.list_string);
        // Rows are created from this light-themed context, so they start from Theme_Light text
        // defaults before setType overrides color, size, gravity and padding.
        Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);

        // Type 2 gives black 20sp text, centred, with 15px side and 30px vertical padding.
        DialogAdapters listAdapter = new DialogAdapters(dialogContext, 2);
        // The array is copied into the adapter's own list, so later changes to item do not show in
        // the dialog, but the click handler still reads item directly.
        listAdapter.addAll(item);
        list_string.setAdapter(listAdapter);
        list_string.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row's position and the adapter holds item in the same order, so
                // item[i] is the tapped label. If listDialogListener is null, the first tap throws
                // NullPointerException after this toast and before the dialog is dismissed.
                ToastUtil.makeText(context, item[i], Toast.LENGTH_SHORT).show();
                listDialogListener.OnitemClick(adapterView, view, i, l);
                chatDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // Window animations are set before show so that the opening transition uses
        // dialogAnimation.
        chatDialog.getWindow()
                .setWindowAnimations(R.style.dialogAnimation);

        chatDialog.getWindow().setContentView(dialogView);
        // Stretches the dialog window to the full screen in both directions, so the title and the
        // list cover the whole display instead of the style's default size.
        chatDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);
        chatDialog.show();
    }

    /**
     * Untitled picker using ChatDialogStyle with default type 1 rows: black 20sp text, vertically
     * centred, 15px side and 25px vertical padding. Each tap shows the label as a toast, calls the
     * listener, then dismisses.
     */
    public void showListDialog(final String[] item, final ListDialogListener listDialogListener) {
        final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
        chatDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_string,
                null);
        ListView list_string = (ListView) dialogView.findViewById(R.id.list_string);
        Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);

        DialogAdapters listAdapter = new DialogAdapters(dialogContext);
        listAdapter.addAll(item);
        list_string.setAdapter(listAdapter);
        list_string.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ToastUtil.makeText(context, item[i], Toast.LENGTH_SHORT).show();
                listDialogListener.OnitemClick(adapterView, view, i, l);
                chatDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // The params make the inflated view fill the dialog's window; the size of the window
        // itself is left to ChatDialogStyle.
        chatDialog.setContentView(dialogView,
                params);
        chatDialog.show();
    }


    /**
     * Same picker for a raw list, without the toast. The elements go into the adapter unchecked,
     * and getView renders each one with toString, so a list of numbers shows their text. A null
     * element throws NullPointerException when its row is drawn.
     */
    public void showListDialog(ArrayList item, final ListDialogListener listDialogListener) {
        final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
        chatDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_string,
                null);
        ListView list_string = (ListView) dialogView.findViewById(R.id.list_string);
        Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);

        DialogAdapters listAdapter = new DialogAdapters(dialogContext);
        listAdapter.addAll(item);
        list_string.setAdapter(listAdapter);
        list_string.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener gets only the position and id; to recover the chosen element, index
                // the caller's own list with i.
                listDialogListener.OnitemClick(adapterView, view, i, l);
                chatDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        chatDialog.setContentView(dialogView,
                params);
        chatDialog.show();
    }

    /**
     * Picker that shows rows exactly as the caller's adapter draws them; the listener's
     * adapterView argument is the ListView holding that adapter.
     */
    public void showListDialog(BaseAdapter adapter, final ListDialogListener listDialogListener) {
        final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
        chatDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_string,
                null);
        ListView list_string = (ListView) dialogView.findViewById(R.id.list_string);
        Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);

        DialogAdapters listAdapter = new DialogAdapters(dialogContext);
        list_string.setAdapter(adapter);
        list_string.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listDialogListener.OnitemClick(adapterView, view, i, l);
                chatDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        chatDialog.setContentView(dialogView,
                params);
        chatDialog.show();
    }

    /**
     * Text entry dialog prefilled with item. With a null listener nothing is shown. Confirm with
     * an empty field shows a toast and leaves the dialog open; any other text, including spaces
     * only, goes to the listener and closes it.
     */
    public void showEditDialog(String item, final EditTextDialogListener editTextDialogListener) {
        if (editTextDialogListener != null) {
            final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
            chatDialog.setCancelable(true);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit,
                    null);
            final EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
            // Text color comes from the black2 color resource through the stored context.
            editText.setTextColor(context.getResources().getColor(R.color.black2));
            editText.setText(item);
            Button cancle = (Button) dialogView.findViewById(R.id.cancle);
            Button confirm = (Button) dialogView.findViewById(R.id.confirm);
            // Returning false leaves editor actions such as the keyboard's done key unconsumed, so
            // they never submit the text; only the confirm button does.
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
            // Cancel only dismisses; the listener is not called, which is also what happens when
            // the dialog is cancelled with the back key.
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatDialog.dismiss();

                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = editText.getText()
                            .toString();
                    // Only the exact empty string is rejected: "" keeps the dialog open, while "
                    // " is passed on unchanged.
                    if (text == null | "".equals(text)) {
                        Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        editTextDialogListener.onClick(text);
                        chatDialog.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            chatDialog.setContentView(dialogView,
                    params);

            chatDialog.show();
        }
    }

    /**
     * Same behaviour as showEditDialog, built from the dialog_addedit layout.
     */
    public void showAddEditDialog(String item, final EditTextDialogListener editTextDialogListener) {
        if (editTextDialogListener != null) {
            final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
            chatDialog.setCancelable(true);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_addedit, null);
            final EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
            editText.setTextColor(context.getResources().getColor(R.color.black2));
            editText.setText(item);
            Button cancle = (Button) dialogView.findViewById(R.id.cancle);
            Button confirm = (Button) dialogView.findViewById(R.id.confirm);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatDialog.dismiss();

                }
            });
            // On confirm the listener runs before dismiss, so it can read the text while the
            // dialog is still showing.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = editText.getText()
                            .toString();
                    if (text == null | "".equals(text)) {
                        Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        editTextDialogListener.onClick(text);
                        chatDialog.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            chatDialog.setContentView(dialogView,
                    params);

            chatDialog.show();
        }
    }

    /**
     * Same behaviour as showEditDialog, built from the dialog_addedit1 layout.
     */
    public void showRemarkDialog(String item, final EditTextDialogListener editTextDialogListener) {
        if (editTextDialogListener != null) {
            final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
            chatDialog.setCancelable(true);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_addedit1, null);
            final EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
            editText.setTextColor(context.getResources().getColor(R.color.black2));
            editText.setText(item);
            Button cancle = (Button) dialogView.findViewById(R.id.cancle);
            Button confirm = (Button) dialogView.findViewById(R.id.confirm);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatDialog.dismiss();

                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = editText.getText()
                            .toString();
                    if (text == null | "".equals(text)) {
                        Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        editTextDialogListener.onClick(text);
                        chatDialog.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            chatDialog.setContentView(dialogView,
                    params);

            chatDialog.show();
        }
    }

    /**
     * Unlike the other edit dialogs, item is used as both the title and the hint, so the field
     * starts empty and the user must type something before confirm is accepted.
     */
    public void showEditTextDialog(String item, final EditTextDialogListener editTextDialogListener) {
        if (editTextDialogListener != null) {
            final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
            chatDialog.setCancelable(true);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_addedit2, null);
            TextView title = (TextView) dialogView.findViewById(R.id.title);
            title.setText(item);
            final EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
            editText.setTextColor(context.getResources().getColor(R.color.black2));
            editText.setHint(item);
            Button cancle = (Button) dialogView.findViewById(R.id.cancle);
            Button confirm = (Button) dialogView.findViewById(R.id.confirm);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatDialog.dismiss();

                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = editText.getText()
                            .toString();
                    if (text == null | "".equals(text)) {
                        Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        editTextDialogListener.onClick(text);
                        chatDialog.dismiss();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            chatDialog.setContentView(dialogView,
                    params);

            chatDialog.show();
        }
    }


    /**
     * Read-only panel showing texts in text_mood; it closes from the close image or, being
     * cancelable, from the back key, and reports nothing back.
     */
    public void showMoodAnalyze(String texts) {

        final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
        chatDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_mood_analyze, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.text_mood);
        ImageView img_close_blue = (ImageView) dialogView.findViewById(R.id.img_close_blue);
        img_close_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chatDialog.dismiss();
            }
        });
        textView.setText(texts);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        chatDialog.setContentView(dialogView,
                params);
        chatDialog.show();
    }

    private void showListDialog() {
        Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);
        String cancel = "返回";
        String[] choices;
        choices = new String[]{"现在去拍照", "手机里选择", "查看大图"}; // 显示图片的item
        // Rows use the platform simple_list_item_1 layout rather than DialogAdapters.
        final ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, choices);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(dialogContext);
        builder.setTitle("添加照片");

        // A checked index of -1 starts with no row selected; a tap on any row simply dismisses the
        // dialog.
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Adapter whose rows are built in code. The layout id given to super is never inflated,
     * because getView ignores it and also ignores convertView, so every row is a new view with no
     * recycling. type defaults to 1 and selects the style in setType.
     */
    class DialogAdapters extends ArrayAdapter<String> {
        Context context;
        int type = 1;

        public DialogAdapters(Context context) {
            super(context, R.layout.dialog_list_item_string);

            this.context = context;
        }

        public DialogAdapters(Context context, int type) {
            super(context, R.layout.dialog_list_item_string);
            this.context = context;
            this.type = type;

        }


        /**
         * Maps the type code to a text style; sizes are in sp and padding in pixels. Example: type
         * 2 gives black 20sp centred text padded 15 left and right and 30 top and bottom. Types 3
         * and 4 give the same style; any code outside 1 to 4 keeps the themed defaults.
         */
        private void setType(TextView convertView) {
            switch (type) {
                case 1:
                    convertView.setTextColor(Color.BLACK);
                    convertView.setTextSize(20);
                    convertView.setGravity(Gravity.CENTER_VERTICAL);
                    convertView.setPadding(15, 25, 15, 25);
                    break;
                case 2:
                    convertView.setTextColor(Color.BLACK);
                    convertView.setTextSize(20);
                    convertView.setGravity(Gravity.CENTER);
                    convertView.setPadding(15, 30, 15, 30);
                    break;
                case 3:

                    convertView.setTextColor(Color.BLACK);
                    convertView.setTextSize(20);
                    convertView.setGravity(Gravity.CENTER_VERTICAL);
                    convertView.setPadding(15, 30, 15, 30);
                    break;
                case 4:
                    convertView.setTextColor(Color.BLACK);
                    convertView.setTextSize(20);
                    convertView.setGravity(Gravity.CENTER_VERTICAL);
                    convertView.setPadding(15, 30, 15, 30);
                    break;
                default:

                    break;

            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView convertView1 = new TextView(context);
            convertView1.setBackgroundColor(Color.WHITE);
            // ListView children take AbsListView.LayoutParams: full width, with height wrapping
            // the text plus padding.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The cast to ArrayAdapter<?> makes getItem return Object, so no String cast happens
            // and any element renders through toString.
            convertView1.setText(((ArrayAdapter<?>) this).getItem(position).toString());
            convertView1.setLayoutParams(params);
            setType(convertView1);
            return convertView1;
        }

    }

    /**
     * Receives the confirmed text, which is never the empty string.
     */
    public interface EditTextDialogListener {
        public abstract void onClick(String text);
    }

    /**
     * Receives the ListView's arguments unchanged: the list, the tapped row view, its position and
     * its row id.
     */
    public interface ListDialogListener {
        public abstract void OnitemClick(AdapterView<?> adapterView, View view, int i, long l);
    }
}
