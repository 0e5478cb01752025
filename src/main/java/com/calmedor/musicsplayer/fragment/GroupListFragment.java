/*
 * Base for the grouped tabs. Subclasses supply query, getName, getInfo and onItemClick. This class
 * keeps every loaded item and the subset whose name contains the current search text, and shows
 * that subset through a RecyclerView adapter that uses the song row layout. load replaces the
 * items and applies the stored query again. filter stores its query, so a reload keeps the search
 * in place.
 */
package com.calmedor.musicsplayer.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmedor.musicsplayer.widget.SongInAlbumAdapter;
import com.mend.onca.alex.music.player.free.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A tab of song groups (folders, albums, artists): a name and a line of info per row, filtered by
 * name.
 */
public abstract class GroupListFragment<T> extends LibraryFragment {
    /**
     * Every item from the last query.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * Items on screen now; the adapter reads only this list.
     */
    private final List<T> shownItems = new ArrayList<>();
    /**
     * Last filter text, applied again after a reload; null means show everything.
     */
    private String query;

    private final RecyclerView.Adapter<SongInAlbumAdapter.ViewHolder> adapter = new RecyclerView.Adapter<SongInAlbumAdapter.ViewHolder>() {
        @NonNull
        @Override
        public SongInAlbumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SongInAlbumAdapter.ViewHolder holder = new SongInAlbumAdapter.ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
            // Group rows have no overflow menu.
            holder.more.setVisibility(View.GONE);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SongInAlbumAdapter.ViewHolder holder, int position) {
            final T item = shownItems.get(position);
            holder.title.setText(getName(item));
            holder.info.setText(getInfo(item));
            // The listener is set again on each bind and captures this row's item, because holders
            // are reused for other rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownItems.size();
        }
    };

    @Override
    RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    void load() {
        items.clear();
        items.addAll(query());
        // Applies the search again, so a library reload during a search keeps it.
        filter(query);
        // The empty state follows all items, not the filtered ones, so a search with no matches
        // shows an empty list rather than tvEmpty.
        showEmpty(items.isEmpty());
    }

    @Override
    void filter(String query) {
        this.query = query;
        shownItems.clear();
        // Case-insensitive substring match in the default locale: query "ro" matches "Rock". A
        // null query becomes an empty string, which every name contains, so all items show.
        String lowerQuery = query == null ? "" : query.toLowerCase(Locale.getDefault());
        for (T item : items) {
            if (getName(item).toLowerCase(Locale.getDefault()).contains(lowerQuery)) shownItems.add(item);
        }
        // Redraws the whole list after any change to shownItems.
        adapter.notifyDataSetChanged();
    }

    abstract List<T> query();

    abstract String getName(T item);

    abstract String getInfo(T item);

    abstract void onItemClick(T item);
}
