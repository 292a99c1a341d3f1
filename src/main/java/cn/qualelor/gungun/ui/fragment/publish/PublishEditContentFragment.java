/*
 * Edits a work's description, loading it from the "workContent" argument and returning it under
 * the same key when finished. A static field holds one shared instance, which getInstance returns
 * until onDestroy clears it. The character count changes colour at 233 characters. The keyboard
 * opens after the enter animation and is hidden before either button closes the fragment.
 */
package cn.qualelor.gungun.ui.fragment.publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.ui.base.BaseFragment;

public class PublishEditContentFragment extends BaseFragment {

	/**
	 * Shared object returned by getInstance. Only the instance it points to may clear it.
	 */
	private static PublishEditContentFragment instance;
	
    private TextView cancelView;//取消
    private TextView finishView;//完成
    private EditText contentEdit;//作品描述
    private TextView countView;//字数统计
    
    private InputMethodManager inputMethodManager;
    
	int mode;
	String text;
	private Bundle savedState;
	public static String stateKey = "fragmentEditContent";
	protected String tag = "FragmentEditContent" ;
	
	public PublishEditContentFragment() {
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTag(tag);
		savedState = savedInstanceState;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check stops a destroyed older object from clearing a newer shared instance.
		if (instance == this) {
			instance = null;
		}
	}
	/**
	 * The same fragment object comes back on every call until it is destroyed. Its arguments must already be set before
	 * it is shown, because createView reads them.
	 */
	public static PublishEditContentFragment getInstance() {
		if(instance == null){
			instance = new PublishEditContentFragment();
			return	instance;
		}else{
			return instance;
		}
	}
	
	@Override
	protected View createView() {
	    View view = inflateView(R.layout.fragment_publish_edit_content);
	    contentEdit = (EditText) view.findViewById(R.id.publish_et_content);
        countView = (TextView) view.findViewById(R.id.et_txt_num);
        countView.setText("0");
        
        // Arguments must be set before the view is created. A missing key leaves the editor empty
        // with the count at "0".
        String workContent = getArguments().getString("workContent");
        if (workContent != null) {
            contentEdit.setText(workContent);
            updateCount(workContent);
        }
        
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        this.inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        cancelView = (TextView) view.findViewById(R.id.publish_cancel);
        finishView = (TextView) view.findViewById(R.id.finish);
        
        cancelView.setOnClickListener(new EditContentClickListener());
        finishView.setOnClickListener(new EditContentClickListener());
        
        contentEdit.addTextChangedListener(new ContentTextWatcher(this ));
        return view;
	}
	
	@Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showSoftInput(contentEdit);
    }
	
    /**
     * Lengths below 233 use redPoint and lengths of 233 or more use gray_count. For example, 10
     * characters show "10" in red and 240 show "240" in gray.
     */
    void updateCount(String text) {
        if(text.length() < 233){
            countView.setTextColor(getResources().getColor(R.color.redPoint));
        }else{
            countView.setTextColor(getResources().getColor(R.color.gray_count));
        }
        countView.setText("" + text.length());
    }
	 
	class EditContentClickListener implements View.OnClickListener {
         public void onClick(View paramView) {
           // Cancel hides the keyboard and closes without a result.
           if (paramView.getId() == R.id.publish_cancel) {
        	   inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
              	pop();
           }
           if (paramView.getId() == R.id.finish) {
           
        	   contentEdit.getText().length();
             	 
             	// Hides the keyboard before popping so it does not stay open over the previous
             	// screen.
             	inputMethodManager.hideSoftInputFromWindow(
             			contentEdit.getWindowToken(), 0);
             	 
             	 Bundle bundle = new Bundle();
            	 // Returns the editor's current text, not the text field.
            	 bundle.putString("workContent", contentEdit.getText().toString());
            	 setFragmentResult(Activity.RESULT_OK, bundle);
                 pop();
           }
         }
        
         
     }
   

	@Override
	protected void loadData() {
		
	}

}
