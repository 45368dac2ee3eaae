/*
 * Binds a list of payment methods to list rows, each showing the method's name and an icon chosen
 * from its type string. Rows are recycled through a ViewHolder stored as the view's tag, so child
 * views are looked up only when a row is first inflated.
 */
package com.bridenor.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenor.api.SdkConfig;
import com.bridenor.model.PayItem;

import java.util.List;

public class PayItemAdapter extends BaseAdapter{
	private Context context;
	private List<PayItem> items;
	public PayItemAdapter(Context context, List<PayItem> items) {
		super();
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available. The new row gets a fresh holder
		// cached in its tag, and later calls read it back with getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(SdkConfig.getResId(context, "kl_payitem", "layout"), null);
			viewHolder = new ViewHolder();
			viewHolder.icon = convertView.findViewById(SdkConfig.getResId(context, "klpayimage", "id"));
			viewHolder.name = convertView.findViewById(SdkConfig.getResId(context, "klpayname", "id"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PayItem payItem = items.get(position);
		// Appending "" turns the name into text, so a null name shows as "null".
		viewHolder.name.setText(payItem.getName()+"");
		// getType must not return null, since equals is called on it. The wap and h5 variants of
		// each wallet share one icon, and any other type, including a different letter case, falls
		// back to the platform icon.
		if(payItem.getType().equals("alipaywap")) {
			viewHolder.icon.setBackgroundResource(SdkConfig.getResId(context, "kl_alipay", "drawable"));
		} else if (payItem.getType().equals("wechat")) {
			viewHolder.icon.setBackgroundResource(SdkConfig.getResId(context, "kl_wechat", "drawable"));
		} else if (payItem.getType().equals("deposit")) {
			viewHolder.icon.setBackgroundResource(SdkConfig.getResId(context, "kl_deposit", "drawable"));
		} else if (payItem.getType().equals("credit")) {
			viewHolder.icon.setBackgroundResource(SdkConfig.getResId(context, "kl_credit", "drawable"));
		} else if (payItem.getType().equals("alipayh5")) {
			viewHolder.icon.setBackgroundResource(SdkConfig.getResId(context, "kl_alipay", "drawable"));
		} else if (payItem.getType().equals("wechath5")) {
			viewHolder.icon.setBackgroundResource(SdkConfig.getResId(context, "kl_wechat", "drawable"));
		} else {
			viewHolder.icon.setBackgroundResource(SdkConfig.getResId(context, "kl_platform", "drawable"));
		}
		return convertView;
	}
	/**
	 * Caches the row's two child views.
	 */
	class ViewHolder {
		private ImageView icon;
		private TextView name;
	}
}
