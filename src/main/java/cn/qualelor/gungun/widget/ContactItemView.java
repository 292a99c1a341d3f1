/*
 * Compound list row that inflates the contact item layout into itself, shows the avatar and name
 * given as styled attributes, and exposes setters for an unread-count badge.
 */
package cn.qualelor.gungun.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qualelor.gungun.R;

/**
 * 显示联系人item
 * 
 */
public class ContactItemView extends LinearLayout {

	private TextView unreadCountView;
    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ContactItemView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Values are fetched by raw index, so they depend on the attribute order in the
        // ContactItemView styleable; with null attrs, as from the one-argument constructor, both
        // come back null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView);
		String name = typedArray.getString(1);
		Drawable drawable = typedArray.getDrawable(0);
		typedArray.recycle();
		
		LayoutInflater.from(context).inflate(R.layout.em_widget_contact_item, this);
		ImageView avatarView = (ImageView) findViewById(R.id.avatar);
		unreadCountView = (TextView) findViewById(R.id.unread_msg_number);
		TextView nameView = (TextView) findViewById(R.id.name);
		// Without a drawable, the avatar keeps whatever the inflated layout sets.
		if(drawable != null)
		    avatarView.setImageDrawable(drawable);
		nameView.setText(name);
    }
    
    public void setUnreadCount(int count){
        unreadCountView.setText(String.valueOf(count));
    }
    
    public void showUnreadCount(){
        unreadCountView.setVisibility(View.VISIBLE);
    }
    public void hideUnreadCount(){
        // INVISIBLE keeps the badge's space, so hiding it does not shift the row's other views.
        unreadCountView.setVisibility(View.INVISIBLE);
    }
}
