/*
 * Models one custom smiley as an id, a name and a bracketed text token. It can be built from a
 * name or filled in by parsing a token. The display name is resolved through the shared emoji map
 * in CommonUtils.
 */
package me.melmedex.mobi.widget.smiley;

import java.util.HashMap;

import me.melmedex.mobi.utils.CommonUtils;

public class SmileyVo {

	public static final String FORMAT_PREFIX = "[";
	public static final String FORMAT_SUFFIX = "]";
	public static final String NAME_PREFIX = "";

	private HashMap<String, String> map;
	private boolean isIntiSmily_V0 = false;
	public String namePrefix;

	/**
	 * The id is fullname with NAME_PREFIX removed, and format wraps that id in brackets: id "abc"
	 * gives format "[abc]". A null fullname throws NullPointerException.
	 */
	public SmileyVo(String fullname) {
		if (fullname.startsWith(NAME_PREFIX)) {
			namePrefix = NAME_PREFIX;
			id = fullname.substring(NAME_PREFIX.length());
			name = fullname;
			format = FORMAT_PREFIX + id + FORMAT_SUFFIX;
		}

	}

	/**
	 * Only text that both starts with "[" and ends with "]" is accepted. For "[abc]", id becomes
	 * "abc" and format keeps "[abc]". Any other text leaves every field unchanged.
	 */
	public void parse(String txt) {
		if (txt.startsWith(FORMAT_PREFIX) && txt.endsWith(FORMAT_SUFFIX)) {
			// 已经是自定义表情
			format = txt;
			id = txt.substring(FORMAT_PREFIX.length(), (txt.length()
					- FORMAT_SUFFIX.length()));
			name = NAME_PREFIX + id;
			namePrefix = NAME_PREFIX;
		}

	}

	public String id;

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String name;

	public String format;

	/**
	 * Builds the label-to-resource-name table lazily. The null check makes repeat calls no-ops, so
	 * the table is filled at most once.
	 */
	private void initMap() {
		if (null != map)
			return;
		map = new HashMap<String, String>();
		map.put("微笑", "qj_smile_1");
		map.put("大笑", "qj_smile_2");
		map.put("吐舌", "qj_smile_3");
		map.put("惊吓", "qj_smile_4");
		map.put("酷", "qj_smile_5");
		map.put("生气", "qj_smile_6");
		map.put("害羞", "qj_smile_7");
		map.put("汗", "qj_smile_8");
		map.put("大哭", "qj_smile_9");
		map.put("呃", "qj_smile_10");
		map.put("鄙视", "qj_smile_11");
		map.put("伤心", "qj_smile_12");
		map.put("赞", "qj_smile_13");
		map.put("钱", "qj_smile_14");
		map.put("歪嘴", "qj_smile_15");
		map.put("色", "qj_smile_16");
		map.put("委屈", "qj_smile_17");
		map.put("斜眼", "qj_smile_18");
		map.put("呕吐", "qj_smile_19");
		map.put("坏笑", "qj_smile_20");
		map.put("疑问", "qj_smile_21");
		map.put("可怜", "qj_smile_22");
		map.put("大汗", "qj_smile_23");
		map.put("调皮", "qj_smile_24");
		map.put("坏", "qj_smile_25");
		map.put("可爱", "qj_smile_26");
		map.put("无语", "qj_smile_27");
		map.put("开心", "qj_smile_28");
		map.put("灯泡", "qj_smile_29");
		map.put("金币", "qj_smile_30");
		map.put("太阳", "qj_smile_31");
		map.put("月亮", "qj_smile_32");
		map.put("彩虹", "qj_smile_33");
		map.put("礼物", "qj_smile_34");
		map.put("花", "qj_smile_35");
		map.put("心碎", "qj_smile_36");
		map.put("爱心", "qj_smile_37");
		map.put("喷", "qj_smile_38");
		map.put("吃惊", "qj_smile_39");
		map.put("怒", "qj_smile_40");
		map.put("震惊", "qj_smile_41");
		map.put("睡觉", "qj_smile_42");
		map.put("OK", "qj_smile_43");
		map.put("弱", "qj_smile_44");
		map.put("强", "qj_smile_45");
		map.put("胜利", "qj_smile_46");
		map.put("我爱你", "qj_smile_47");
		map.put("音乐", "qj_smile_48");
		map.put("蛋糕", "qj_smile_49");
		map.put("咖啡", "qj_smile_50");

		// This key keeps its brackets, unlike every other key, so it matches a full token rather
		// than a bare label.
		map.put("[礼物]", "liwu.03");

		isIntiSmily_V0 = true;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This returns the value mapped to the stored name in the shared emoji map, not the name field
	 * that setName stores.
	 */
	public String getName() {
		return CommonUtils.getEmojMap().get(name);
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String string) {
		format = string;
	}

}
