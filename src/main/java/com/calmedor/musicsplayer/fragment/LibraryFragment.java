package com.calmedor.musicsplayer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmedor.musicsplayer.util.PlayerEvents;
import com.mend.onca.alex.music.player.free.R;

/**
 * A tab of the main screen: a list from the media store, reloaded when the library changes, and
 * filtered by the toolbar search while in action mode.
 */
public abstract class LibraryFragment extends Fragment implements PlayerEvents.Listener {
    RecyclerView recyclerView;
    TextView tvEmpty;
    private boolean actionMode;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        tvEmpty = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());
        PlayerEvents.addListener(this, PlayerEvents.LIBRARY_CHANGED);
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        PlayerEvents.removeListener(this, PlayerEvents.LIBRARY_CHANGED);
        super.onDestroyView();
    }

    @Override
    public void onEvent(int eventId, Object... args) {
        load();
    }

    /** True: the list follows the toolbar search; false: it shows all again. */
    public void setActionMode(boolean active) {
        actionMode = active;
        if (!active && recyclerView != null) filter(null);
    }

    public void onSearchQuery(String query) {
        if (actionMode) filter(query);
    }

    void showEmpty(boolean empty) {
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    abstract RecyclerView.Adapter getAdapter();

    abstract void load();

    /** Null shows all. */
    abstract void filter(String query);
}
