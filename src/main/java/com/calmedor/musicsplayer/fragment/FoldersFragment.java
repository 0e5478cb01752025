/*
 * Folder tab. Every song from AlbumSongsLoader.querySongs, queried with no selection, is grouped
 * under the parent directory of its file path, and the TreeMap keeps the folders sorted by full
 * path. Rows show the last segment of the folder path and its song count. A tap queues that
 * folder's songs and plays the first one.
 */
package com.calmedor.musicsplayer.fragment;

import com.calmedor.musicsplayer.model.SongDetail;
import com.calmedor.musicsplayer.service.PlayerService;
import com.calmedor.musicsplayer.util.AlbumSongsLoader;
import com.mend.onca.alex.music.player.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The folders that hold songs; a tap plays the folder's songs.
 */
public class FoldersFragment extends GroupListFragment<Map.Entry<String, List<SongDetail>>> {

    @Override
    List<Map.Entry<String, List<SongDetail>>> query() {
        Map<String, List<SongDetail>> folders = new TreeMap<>();
        for (SongDetail song : AlbumSongsLoader.querySongs(null, null)) {
            // For example, /storage/Music/Rock/a.mp3 goes under /storage/Music/Rock.
            String folder = new File(song.getPath()).getParent();
            if (!folders.containsKey(folder)) folders.put(folder, new ArrayList<SongDetail>());
            folders.get(folder).add(song);
        }
        return new ArrayList<>(folders.entrySet());
    }

    @Override
    String getName(Map.Entry<String, List<SongDetail>> folder) {
        // Only the last segment is shown, e.g. Rock, so two same-named folders in different places
        // look alike but stay separate rows.
        return new File(folder.getKey()).getName();
    }

    @Override
    String getInfo(Map.Entry<String, List<SongDetail>> folder) {
        return getResources().getQuantityString(R.plurals.n_songs, folder.getValue().size(), folder.getValue().size());
    }

    @Override
    void onItemClick(Map.Entry<String, List<SongDetail>> folder) {
        PlayerService.setQueue(folder.getValue());
        // A folder's list is created only when a song is added to it, so it is never empty and
        // get(0) always finds a song.
        PlayerService.setCurrentSong(folder.getValue().get(0));
        PlayerService.play();
    }
}
