/*
 * Feeds hand-written JSON strings to each parser and reads the arrays that parse fills. The first
 * test checks that HTML entities in menu, type and video names come back decoded. The second
 * checks that bad input leaves arrays null, or leaves single entries null, without throwing.
 */
package com.daldavan.southmovie.bollywoodmovie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.parser.AppVideoDataParser;
import app.data.parser.AppVideoListParser;
import app.data.parser.AppVideoParser;
import app.data.parser.MenuParser;
import app.data.parser.MovieTypeParser;
import app.data.parser.SliderVideoParser;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * One video entry whose three name fields hold the entities &amp;, &lt; and &gt;. The four
     * video parsers share it.
     */
    private static final String VIDEO = "{\"app_video_id\":\"5\",\"app_video_name\":\"Bricks &amp; Bangles\",\"app_video_path\":\"p\",\"app_video_image_path\":\"i\","
            + "\"app_menu_id\":\"2\",\"app_sub_menu_id\":\"0\",\"app_movietype_id\":\"1\",\"app_video_like\":\"1\",\"app_video_view\":\"2\","
            + "\"app_movietype_name\":\"Hindi &lt;HD&gt;\",\"app_menu_name\":\"Drama &amp; Co\"}";

    @Test
    public void parsersDecodeHtmlInNames() {
        // The same "app_video" payload goes to three parsers; the slider parser reads the entry
        // under "slider_video" instead.
        String videos = "{\"scode\":\"200\",\"app_video\":[" + VIDEO + "]}";
        AppVideoParser video = new AppVideoParser(videos);
        video.parse();
        AppVideoListParser list = new AppVideoListParser(videos);
        list.parse();
        AppVideoDataParser data = new AppVideoDataParser(videos);
        data.parse();
        SliderVideoParser slider = new SliderVideoParser("{\"slider_video\":[" + VIDEO + "]}");
        slider.parse();
        // Each row groups one parser's names, movieTypeNames and menuNames arrays. Every row must
        // equal the same three one-element arrays of decoded text.
        for (String[][] names : new String[][][] {
                {video.names, video.movieTypeNames, video.menuNames}, {list.names, list.movieTypeNames, list.menuNames},
                {data.names, data.movieTypeNames, data.menuNames}, {slider.names, slider.movieTypeNames, slider.menuNames}}) {
            assertArrayEquals(new String[][] {{"Bricks & Bangles"}, {"Hindi <HD>"}, {"Drama & Co"}}, names);
        }
        MenuParser menus = new MenuParser("{\"all_menu\":[{\"app_menu_id\":\"1\",\"app_menu_name\":\"Action &amp; War\",\"app_menu_image\":\"i\",\"app_menu_color\":\"#fff\",\"sub_menu\":\"0\"}]}");
        menus.parse();
        assertArrayEquals(new String[] {"Action & War"}, menus.names);
        MovieTypeParser types = new MovieTypeParser("{\"movietype\":[{\"app_movietype_id\":\"1\",\"app_movietype_name\":\"Tamil &amp; Telugu\",\"app_movietype_image\":\"i\"}]}");
        types.parse();
        assertArrayEquals(new String[] {"Tamil & Telugu"}, types.names);
    }

    @Test
    public void parsersSurviveBadJson() {
        // A body that is not JSON leaves ids null after parse.
        AppVideoParser notJson = new AppVideoParser("<html>502</html>");
        notJson.parse();
        assertNull(notJson.ids);
        // The entry has an id but no name: the id is still read and the name slot is null, so each
        // field of an entry is read on its own.
        MenuParser missingKey = new MenuParser("{\"all_menu\":[{\"app_menu_id\":\"1\"}]}");
        missingKey.parse();
        assertArrayEquals(new String[] {"1"}, missingKey.ids);
        assertArrayEquals(new String[] {null}, missingKey.names);
        // Valid JSON without a "movietype" array also leaves ids null.
        MovieTypeParser noList = new MovieTypeParser("{\"scode\":\"404\"}");
        noList.parse();
        assertNull(noList.ids);
    }
}
