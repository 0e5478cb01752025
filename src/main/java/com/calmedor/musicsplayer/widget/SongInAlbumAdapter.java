/*
 * Keeps the full song list and a filtered copy; rows are bound from the filtered copy, and every
 * change to the songs or the query refilters and redraws. A playing icon marks the row equal to
 * the playing song while playing is true. Row taps and the more button go to the click listener,
 * long presses go to a separate listener, and either listener may be unset.
 */
package com.calmedor.musicsplayer.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmedor.musicsplayer.model.SongDetail;
import com.mend.onca.alex.music.player.free.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The rows of every song list. A filter shows the songs whose title or artist holds the query.
 */
public class SongInAlbumAdapter extends RecyclerView.Adapter<SongInAlbumAdapter.ViewHolder> {
    /**
     * The full list; filter always rebuilds shownSongs from it.
     */
    private final List<SongDetail> songs = new ArrayList<>();
    private final List<SongDetail> shownSongs = new ArrayList<>();
    /**
     * Kept so that setSongs and removeSong reapply the current filter.
     */
    private String query;
    private SongDetail playingSong;
    private boolean playing;
    private SongClickListener songClickListener;
    private SongLongClickListener songLongClickListener;

    public void setSongs(List<SongDetail> list) {
        songs.clear();
        songs.addAll(list);
        // Refiltering keeps an active search in place across reloads.
        filter(query);
    }

    /** The songs shown now. */
    public List<SongDetail> getSongs() {
        // A copy, so a player queue built from it is unaffected by later filtering.
        return new ArrayList<>(shownSongs);
    }

    /** True when there are no songs at all, whatever the filter. */
    public boolean isEmpty() {
        return songs.isEmpty();
    }

    /** Null shows every song. */
    public void filter(String query) {
        this.query = query;
        shownSongs.clear();
        // A null query becomes the empty string, which every string contains, so all songs show.
        // The query ab matches the title Abba or the artist Cab, whatever the case.
        String lowerQuery = query == null ? "" : query.toLowerCase(Locale.getDefault());
        for (SongDetail song : songs) {
            // getTitle and getArtist must not return null here.
            if (song.getTitle().toLowerCase(Locale.getDefault()).contains(lowerQuery)
                    || song.getArtist().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                shownSongs.add(song);
            }
        }
        // Redraws the whole list, with no per-item change animations.
        notifyDataSetChanged();
    }

    public void resetFilter() {
        filter(null);
    }

    public void removeSong(SongDetail song) {
        // Removes the song by media id, through equals.
        songs.remove(song);
        filter(query);
    }

    public void setPlayingSong(SongDetail song) {
        playingSong = song;
        notifyDataSetChanged();
    }

    public SongDetail getPlayingSong() {
        return playingSong;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    public void setSongClickListener(SongClickListener listener) {
        songClickListener = listener;
    }

    public void setSongLongClickListener(SongLongClickListener listener) {
        songLongClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SongDetail song = shownSongs.get(position);
        holder.title.setText(song.getTitle());
        holder.info.setText(song.getArtist());
        // Both conditions are needed: a paused song keeps playingSong set but shows no icon.
        holder.playing.setVisibility(playing && song.equals(playingSong) ? View.VISIBLE : View.GONE);
        // The listeners are set again on each bind with the song captured, so a recycled row
        // reports the song it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songClickListener != null) songClickListener.onSongClick(v, song);
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button goes through the click listener, not the long-click one.
                if (songClickListener != null) songClickListener.showSongPopup(v, song);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener set, the long press is not consumed.
                return songLongClickListener != null && songLongClickListener.onSongLongClick(v, song);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownSongs.size();
    }

    /** Also holds the rows of the album, artist and folder lists, which hide the more button. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView info;
        public final View playing;
        public final View more;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            info = itemView.findViewById(R.id.tv_info);
            playing = itemView.findViewById(R.id.iv_playing);
            more = itemView.findViewById(R.id.btn_more);
        }
    }

    public interface SongClickListener {
        void onSongClick(View v, SongDetail songDetail);

        void showSongPopup(View view, SongDetail songDetail);
    }

    public interface SongLongClickListener {
        boolean onSongLongClick(View v, SongDetail songDetail);
    }
}
