// Stand-in for the device's media store (content://media), not the real MediaProvider: serves
// the audio files found under a folder laid out as Artist/Album/Title.wav from an in-memory
// SQLite database.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ARTISTS = 4, ALBUM_ART = 5;
    private static final String[] TABLES = {null, "audio", "audio", "albums", "artists", null};
    private static final String[] ART_NAMES = {"cover.png", "cover.jpg", "folder.jpg"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI("media", "*/audio/albums", ALBUMS);
        MATCHER.addURI("media", "*/audio/artists", ARTISTS);
        MATCHER.addURI("media", "*/audio/albumart/#", ALBUM_ART);
    }

    private static volatile File root;
    private final Map<String, Long> albumIds = new HashMap<>();
    private final Map<String, Long> artistIds = new HashMap<>();
    private SQLiteDatabase db;

    public static void setRoot(File folder) {
        root = folder;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT,"
                + " artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER,"
                + " _data TEXT, is_music INTEGER, date_added INTEGER)");
        db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, path TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT a.album_id AS _id, a.album AS album,"
                + " a.artist AS artist, COUNT(*) AS numsongs, t.path AS album_art FROM audio a"
                + " LEFT JOIN album_art t ON t.album_id = a.album_id GROUP BY a.album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        if (root != null) {
            scan(root.getAbsoluteFile());
        }
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                scan(file);
            } else if (name.endsWith(".wav") || name.endsWith(".mp3")) {
                addSong(file, name.endsWith(".wav"));
            }
        }
    }

    private void addSong(File file, boolean wav) {
        File albumDir = file.getParentFile();
        File artistDir = albumDir.getParentFile();
        // Album and artist are the names of the two parent folders, not tags read from the file as
        // Android's media scanner does.
        String album = albumDir.getName();
        String artist = artistDir == null ? "<unknown>" : artistDir.getName();
        long artistId = artistIds.computeIfAbsent(artist, k -> artistIds.size() + 1L);
        long albumId = albumIds.computeIfAbsent(artist + '\0' + album, k -> albumIds.size() + 1L);
        for (String artName : ART_NAMES) {
            File art = new File(albumDir, artName);
            if (art.isFile()) {
                db.execSQL("INSERT OR IGNORE INTO album_art VALUES (?, ?)",
                        new Object[] {albumId, art.getAbsolutePath()});
                break;
            }
        }
        // The title is the file name without its extension, where the media scanner prefers the
        // file's title tag.
        String title = file.getName().substring(0, file.getName().lastIndexOf('.'));
        // Only WAV files get a duration; an MP3 is stored with 0, unlike the real media store,
        // which records its length.
        db.execSQL("INSERT INTO audio (title, artist, artist_id, album, album_id, duration,"
                + " _data, is_music, date_added) VALUES (?, ?, ?, ?, ?, ?, ?, 1, ?)",
                new Object[] {title, artist, artistId, album, albumId,
                        wav ? wavDurationMs(file) : 0L, file.getAbsolutePath(),
                        file.lastModified() / 1000});
    }

    private static long wavDurationMs(File file) {
        try (FileChannel channel = FileChannel.open(file.toPath())) {
            ByteBuffer b = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
                    .order(ByteOrder.LITTLE_ENDIAN);
            if (b.limit() < 12 || b.getInt(0) != tag("RIFF") || b.getInt(8) != tag("WAVE")) {
                return 0;
            }
            long byteRate = 0;
            for (long pos = 12; pos + 8 <= b.limit(); ) {
                int id = b.getInt((int) pos);
                long size = b.getInt((int) pos + 4) & 0xffffffffL;
                if (id == tag("fmt ") && size >= 12 && pos + 20 <= b.limit()) {
                    byteRate = b.getInt((int) pos + 16) & 0xffffffffL;
                } else if (id == tag("data")) {
                    return byteRate > 0 ? size * 1000 / byteRate : 0;
                }
                pos += 8 + size + (size & 1);
            }
        } catch (IOException e) {
            // unreadable: duration unknown
        }
        return 0;
    }

    private static int tag(String name) {
        return ByteBuffer.wrap(name.getBytes(StandardCharsets.US_ASCII))
                .order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = MATCHER.match(uri);
        if (match <= 0 || TABLES[match] == null) {
            return null; // no images or thumbnails here
        }
        if (match == AUDIO_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] {uri.getLastPathSegment()});
        }
        Cursor cursor = db.query(TABLES[match], projection, selection, selectionArgs, null, null,
                sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match == AUDIO_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] {uri.getLastPathSegment()});
        } else if (match != AUDIO) {
            throw new UnsupportedOperationException("Cannot delete " + uri);
        }
        int count = db.delete("audio", selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts nothing and returns null, where MediaProvider adds a row and returns its URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes no row and reports 0, where MediaProvider applies the update.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type, where MediaProvider returns one for each audio URI.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        String sql = match == AUDIO_ID ? "SELECT _data FROM audio WHERE _id = ?"
                : match == ALBUM_ART ? "SELECT path FROM album_art WHERE album_id = ?" : null;
        String path = null;
        if (sql != null) {
            try (Cursor c = db.rawQuery(sql, new String[] {uri.getLastPathSegment()})) {
                path = c.moveToFirst() ? c.getString(0) : null;
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        // Whatever the mode, the file opens read-only, while MediaProvider honours a write mode.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
