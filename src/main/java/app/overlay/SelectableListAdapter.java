/*
 * Binds a list of notification items to rows that show an app icon, a title and a checked state
 * taken from a shared set of selected ids. Each holder builds one row plus a thin divider inside a
 * RelativeLayout. Binding reads the item at the position, looks its id up in the set and fills the
 * row; the binding code only reads the set and never changes it.
 */
package app.overlay;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionCallback;
import app.core.UiHelper;
import app.island.StatusRowView;
import app.model.NotificationItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Set;

public final class SelectableListAdapter extends RecyclerView.Adapter {
  public final ArrayList<NotificationItem> items;
  public final SelectionListener listener;
  public final Set<String> selectedIds;

  public interface SelectionListener {
    void onSelectionChanged();
  }

  public final class ItemHolder extends RecyclerView.ViewHolder {
    public StatusRowView rowView;

    public ItemHolder(RelativeLayout root) {
      super(root);
      // The row fills the width and wraps its height; the divider below is placed under it by the
      // row's id.
      root.addView(rowView = new StatusRowView(root.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      View divider = new View(root.getContext());
      divider.setBackgroundColor(Color.parseColor("#e2e2e2"));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
      // The divider is 2 px tall and indented by 18% of the smaller display side, e.g. 1080 px
      // gives 1080 * 18 / 100 = 194 px.
      params.setMargins((UiHelper.getMinDisplaySize(root.getContext()) * 18) / 100, 0, 0, 0);
      params.addRule(3, rowView.getId());
      root.addView(divider, params);
      // The row's status result goes to callback kind 9 with this holder as its target.
      rowView.setStatusResult(new ActionCallback(this, 9));
    }

    /**
     * Adds this row's app to the shared set when selected, removes it otherwise, and tells the
     * listener.
     */
    public final void onStatusChanged(boolean selected) {
      String id = items.get(getAdapterPosition()).id;
      if (selected) {
        selectedIds.add(id);
      } else {
        selectedIds.remove(id);
      }
      listener.onSelectionChanged();
    }
  }

  public SelectableListAdapter(ArrayList<NotificationItem> data, Set<String> selected, SelectionListener listener) {
    this.items = data;
    this.listener = listener;
    selectedIds = selected;
  }

  /**
   * Linear scan with equals, so the cost grows with the set size; an empty set always gives false.
   */
  private boolean isSelected(String id) {
    for (String s : selectedIds) {
      if (s.equals(id)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    ItemHolder itemHolder = (ItemHolder) holder;
    NotificationItem item = items.get(pos);
    boolean selected = isSelected(item.id);
    StatusRowView v = itemHolder.rowView;
    v.statusView.setStatus(selected);
    // Glide loads the icon asynchronously into the recycled view, replacing whatever an earlier
    // binding put there.
    Glide.with(v.getContext()).load(item.icon).into(v.iconView);
    v.titleView.setText(item.title);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemHolder(new RelativeLayout(parent.getContext()));
  }
}
