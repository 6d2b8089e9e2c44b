/*
 * Robolectric test for MusicService's player. Assets are mapped to named data sources by their
 * offset in the package, so a player's source can be matched to a file. The test checks which file
 * plays for each bgmusic key, the fallback after a playback error and the release on destroy.
 */
package com.jalrenia.daxiguafree.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private final Tuotuoapp app = (Tuotuoapp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Name each asset's player source by its offset in the apk, and let every source play.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Builds the name that the setUp transform gives a player opened on this asset; for example,
     * an asset at offset 1234 becomes "asset@1234", so equal sources mean the player opened that
     * file.
     */
    private DataSource asset(String name) throws Exception {
        return DataSource.toDataSource("asset@" + app.getAssets().openFd(name).getStartOffset());
    }

    /**
     * Creates the service and delivers one start command, with start id 1, carrying the given
     * bgmusic extra.
     */
    private ServiceController<MusicService> play(String bgmusic) {
        return Robolectric.buildService(MusicService.class, new Intent().putExtra("bgmusic", bgmusic))
                .create().startCommand(0, 1);
    }

    private MediaPlayer player(ServiceController<MusicService> service) {
        // Reads the service's private mp field by reflection.
        return ReflectionHelpers.getField(service.get(), "mp");
    }

    @Test
    public void loopsHomeMusicFallsBackToBgsongOnErrorAndStopsOnDestroy() throws Exception {
        ServiceController<MusicService> home = play("home");
        MediaPlayer mp = player(home);
        assertEquals(asset("homebg.ogg"), shadowOf(mp).getDataSource());
        assertTrue(mp.isLooping() && mp.isPlaying());
        // An error on the home track must switch the same player to bgsong.ogg. Destroying the
        // service then moves the player to END, its released state, and sets the app's track name
        // to the string "null".
        shadowOf(mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(asset("bgsong.ogg"), shadowOf(mp).getDataSource());
        home.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertEquals("null", app.getBgsoundName());

        // A new service started with the "game" key must play middlebg.mp3.
        MediaPlayer game = player(play("game"));
        assertEquals(asset("middlebg.mp3"), shadowOf(game).getDataSource());
        assertTrue(game.isPlaying());
    }
}
