package start;

import android.database.Cursor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import mediastore.MediaStoreProvider;

/**
 * The music library of the start and the tests: WAV files laid out as Artist/Album/Title.wav,
 * served by the media store stand-in, with each file's duration given to Robolectric's
 * MediaPlayer in place of the device's decoder.
 */
public class Library {
    private static final int RATE = 8000;

    /** A few short songs by two artists on three albums. */
    public static File makeSamples(File folder) throws IOException {
        makeWav(new File(folder, "Anna Bell/First Light/Morning Song.wav"), 3);
        makeWav(new File(folder, "Anna Bell/First Light/Second Wind.wav"), 4);
        makeWav(new File(folder, "Anna Bell/First Light/Two Steps.wav"), 2);
        makeWav(new File(folder, "Anna Bell/Night Drive/Two Lanes.wav"), 5);
        makeWav(new File(folder, "Ben Carter/Low Tide/Harbour Lights.wav"), 6);
        return folder;
    }

    /** 8 kHz mono 8-bit PCM: a quiet tone of the given length. */
    public static void makeWav(File file, int seconds) throws IOException {
        file.getParentFile().mkdirs();
        int size = RATE * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        for (int i = 0; i < size; i++) wav.put((byte) (128 + 20 * Math.sin(i * 0.2)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
    }

    /** Registers the media store for the folder and the duration of each of its songs. */
    public static void install(File folder) {
        MediaStoreProvider.setRoot(folder);
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Cursor cursor = provider.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null, null);
        while (cursor.moveToNext()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(0)),
                    new ShadowMediaPlayer.MediaInfo(cursor.getInt(1), 0));
        }
        cursor.close();
    }
}
