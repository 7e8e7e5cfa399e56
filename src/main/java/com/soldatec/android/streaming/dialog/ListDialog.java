package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

/**
 * A dialog with a title and a list of items. A click on an item goes to the listener
 * (DialogClickAdapter), which passes the position on and closes the dialog.
 */
public class ListDialog extends BaseDialogFragment {

	public String title;
	public CharSequence[] items;
	public ItemAdapter.OnItemClickListener itemClickListener;

	public static ListDialog newInstance(String title, CharSequence[] items, DialogItemClickListener listener) {
		ListDialog dialog = new ListDialog();
		dialog.title = title;
		dialog.items = items;
		dialog.itemClickListener = new DialogClickAdapter(dialog, listener);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_dialog, container, false);
		Dialog dialog = getDialog();
		if (dialog != null && this.title != null) {
			dialog.setTitle(this.title);
		}
		RecyclerView list = (RecyclerView) view.findViewById(R.id.listDialogItems);
		list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		list.setAdapter(new ItemAdapter(this.items == null ? new CharSequence[0] : this.items, this.itemClickListener));
		return view;
	}

	public static final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

		public interface OnItemClickListener {
			void onItemClick(int position);
		}

		public final CharSequence[] items;
		public final OnItemClickListener listener;

		public ItemAdapter(CharSequence[] items, OnItemClickListener listener) {
			this.items = items;
			this.listener = listener;
		}

		@Override
		public int getItemCount() {
			return this.items.length;
		}

		@Override
		public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dialog_item, parent, false);
			return new ItemViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ItemViewHolder holder, int position) {
			holder.text.setText(this.items[position]);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int clicked = holder.getAdapterPosition();
					if (listener != null && clicked != RecyclerView.NO_POSITION) {
						listener.onItemClick(clicked);
					}
				}
			});
		}

		public static final class ItemViewHolder extends RecyclerView.ViewHolder {
			public final TextView text;

			public ItemViewHolder(View itemView) {
				super(itemView);
				this.text = (TextView) itemView.findViewById(R.id.listDialogItemText);
			}
		}
	}
}
