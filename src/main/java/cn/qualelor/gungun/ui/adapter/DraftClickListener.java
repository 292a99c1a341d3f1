/*
 * Click handler for one draft row. In select mode it flips the draft's membership in the adapter's
 * selectedDrafts, ticks or unticks the row's check box in place, then fires selectionListener if
 * one is set. Outside select mode it calls openDraft.
 */
package cn.qualelor.gungun.ui.adapter;

import android.view.View;

import cn.qualelor.gungun.bean.Draft;

class DraftClickListener implements View.OnClickListener{
    final Draft draft;
    final DraftAdapter.DraftHolder holder;
    final DraftAdapter adapter;
    DraftClickListener(DraftAdapter adapter, Draft draft, DraftAdapter.DraftHolder holder){
        this.adapter = adapter;
        this.draft = draft;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if(adapter.selectMode){
            if(adapter.selectedDrafts.contains(draft)){
                holder.checkBox.setChecked(false);
                adapter.selectedDrafts.remove(draft);
            }else{
                holder.checkBox.setChecked(true);
                adapter.selectedDrafts.add(draft);
            }
            if(adapter.selectionListener!=null){
                adapter.selectionListener.onSelectionChanged();
            }
        }else {
            adapter.openDraft(draft);
        }
    }
}
