/*
 * Frame layout that stacks loading, error, empty and content views and shows only the one that
 * matches the current state. The constructor adds the first three from layouts; subclasses supply
 * content through createContentView and must call initContentView themselves. setState maps the
 * public enum to the internal codes and refreshes visibility, and retry resets a finished state
 * and calls the subclass's loadData.
 */
package cn.qualelor.gungun.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.qualelor.gungun.R;
import cn.qualelor.gungun.common.ViewInflater;

public abstract class StateLayout extends FrameLayout {
	public enum State {
		/**
		 * Enum values match the private codes: ERROR 1, EMPTY 2, SUCCESS 4; NONE and LOADING have
		 * no enum value.
		 */
		LOAD_ERROR(1), LOAD_SUCCESSED(4), LOAD_EMPTY(2);
		private int value;

		private State(int status) {
			this.value = status;
		}

		public int getValue() {
			return value;
		}
	}

	private static final int STATE_NONE = 0;
	private static final int STATE_ERROR = 1;
	private static final int STATE_EMPTY = 2;
	private static final int STATE_LOADING = 3;
	private static final int STATE_SUCCESS = 4;

	/**
	 * Starts at STATE_NONE, which updateVisibility treats like loading, so the loading view shows
	 * until setState is called.
	 */
	private int state = STATE_NONE;

	private View loadingView;
	private View errorView;
	private View emptyView;
	private View contentView;

	private Context context;
	
	public StateLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		loadingView = createLoadingView();
		addView(loadingView);
		errorView = createErrorView();
		addView(errorView);
		emptyView = createEmptyView();
		addView(emptyView);
		updateVisibility();
	}

	/**
	 * Subclasses call this once their own fields are set; a null result leaves content out.
	 */
	protected void initContentView() {
		contentView = createContentView();
		if (contentView != null) {
			addView(contentView);
		}
		updateVisibility();
	}

	private void updateVisibility() {
		if (loadingView != null && (state == STATE_LOADING || state == STATE_NONE)) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}

		if (emptyView != null) {
			emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE  : View.GONE);
		}

		if (errorView != null) {
			errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
		}

		if (contentView != null) {
			contentView.setVisibility(state == STATE_SUCCESS ? View.VISIBLE : View.GONE);
		}
	}

	private View createEmptyView() {
		return ViewInflater.inflate(R.layout.loading_empty,
				context);
	}

	private View createErrorView() {
		return ViewInflater.inflate(R.layout.loading_error,
				context);
	}

	private View createLoadingView() {
		return ViewInflater.inflate(R.layout.loading,
				context);
	}

	public void retry() {
		if (state == STATE_EMPTY || state == STATE_ERROR
				|| state == STATE_SUCCESS) {
			// From EMPTY, ERROR or SUCCESS the state drops to NONE and loadData runs; from NONE it
			// runs directly, and in LOADING nothing happens. Visibility is not refreshed here, so
			// the views change only at the next setState.
			state = STATE_NONE;
		}
		if (state == STATE_NONE) {
			loadData();
		}
	}

	public void setState(State state) {
		this.state = state.getValue();
		updateVisibility();
	}
	
	public abstract View createContentView();

	public abstract void loadData();
}
