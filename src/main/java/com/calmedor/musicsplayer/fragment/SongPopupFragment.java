/*
 * Shows a dialog of actions for one song and runs the chosen one against the player queue, the
 * favourites store or the media store. Callers first call hideMenuItem for the items that do not
 * fit their screen, then setSong, which hides one of the two favourites items, then show.
 * onCreateDialog builds the list from the song_popup menu without the hidden ids. The dismiss
 * listener, if one is set, is told whenever the dialog closes, whichever item was picked.
 */
package com.calmedor.musicsplayer.fragment;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

import com.calmedor.musicsplayer.activity.AlbumActivity;
import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.util.AppDataStore;
import com.calmedor.musicsplayer.util.PlayerEvents;
import com.mend.onca.alex.music.player.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The actions on one song, from the song_popup menu less the items the screen hides.
 */
public class SongPopupFragment extends DialogFragment {
    /**
     * Item ids left out of the dialog; because it is a set, hiding the same id twice is harmless.
     */
    private final Set<Integer> hiddenItems = new HashSet<>();
    private SongDetail song;
    private PopupDismissListener dismissListener;

    public void hideMenuItem(int itemId) {
        hiddenItems.add(itemId);
    }

    /** Also hides the one favourites item that does not apply to the song. */
    public void setSong(SongDetail song) {
        this.song = song;
        // Favourite status is read once here, so the choice reflects the favourites when setSong
        // is called, not when an item is tapped.
        hideMenuItem(AppDataStore.getInstance().isFavorite(song)
                ? R.id.action_add_to_favorites : R.id.action_remove_from_favorites);
    }

    public void setDismissListener(PopupDismissListener listener) {
        dismissListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "song_popup");
    }

    @NonNull
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // The MenuBuilder only serves as a container to inflate the menu resource into, so that
        // titles and ids can be read without showing a real menu.
        MenuBuilder menu = new MenuBuilder(getContext());
        getActivity().getMenuInflater().inflate(R.menu.song_popup, menu);
        // items and titles stay index-aligned: the dialog reports the tapped row as an index, and
        // items maps that index back to the menu item id.
        final List<MenuItem> items = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (!hiddenItems.contains(menu.getItem(i).getItemId())) {
                items.add(menu.getItem(i));
                titles.add(menu.getItem(i).getTitle());
            }
        }
        // The song must be set before the dialog is created, because its title is read here.
        return new AlertDialog.Builder(getContext())
                .setTitle(song.getTitle())
                .setItems(titles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position among the visible titles, not among all the menu
                        // items.
                        onItemClick(items.get(which).getItemId());
                    }
                }).create();
    }

    private void onItemClick(int itemId) {
        switch (itemId) {
            case R.id.action_add_to_queue:
                PlayerService.addToQueue(song);
                break;
            case R.id.action_remove_from_queue:
                PlayerService.removeFromQueue(song);
                break;
            case R.id.action_add_to_favorites:
                AppDataStore.getInstance().setFavorite(song, true);
                break;
            case R.id.action_remove_from_favorites:
            // Both items remove the song from the favourites, because the Playlist tab lists the
            // favourites.
            case R.id.action_remove_from_playlist:
                AppDataStore.getInstance().setFavorite(song, false);
                break;
            case R.id.action_set_ringtone:
                ((AlbumActivity) getActivity()).setRingtone(song);
                break;
            // Deletes the file, then the media store row for the song id, then drops the song from
            // the queue, and finally posts SONG_DELETED with the song to listeners. SongsFragment
            // hides this item for the song the player holds.
            case R.id.action_delete:
                new File(song.getPath()).delete();
                getContext().getContentResolver().delete(ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId()), null, null);
                PlayerService.removeFromQueue(song);
                PlayerEvents.post(PlayerEvents.SONG_DELETED, song);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's own dismissal handling; if no listener is set, nothing is
        // told.
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public interface PopupDismissListener {
        void onDismiss();
    }
}
