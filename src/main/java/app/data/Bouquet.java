/*
 * Represents a channel bouquet with display metadata and converts it to JSON. A static, read-only
 * table maps lowercase Spanish and Portuguese bouquet names to string resource ids, so a name that
 * matches a key exactly can be shown in the device language.
 */
package app.data;

import com.bromteck.multicables.android.streaming.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Bouquet extends JsonModel {
    /**
     * bouquetId and position start at -1 and keep that value until assigned; position is not
     * written by toJson.
     */
    public int bouquetId = -1;
    public String name = "";
    public String description = "";
    public int priority = 0;
    public int position = -1;
    public boolean featured = false;

    /**
     * Eight hex digits in ARGB order with a zero alpha pair; like position, it is not serialized.
     */
    public String defaultColor = "#00000000"; // no background color
    /**
     * Six hex digits with no leading '#', unlike defaultColor.
     */
    public String backgroundColor = "fffffe";
    /**
     * Has no default, so it stays null until assigned.
     */
    public String customData;

    public boolean isMain = false;
    public String textColor;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bouquetId",this.bouquetId);
            json.put("name",this.name);
            json.put("featured",this.featured);
            json.put("priority",this.priority);
            json.put("backgroundColor",this.backgroundColor);
            json.put("customData",this.customData);
            json.put("description",this.description);
            json.put("isMain",this.isMain);
            json.put("textColor",this.textColor);
        } catch (JSONException e) { e.printStackTrace(); }
        return json;
    }

    /**
     * Lookups are exact string matches, so case and accents count. "series" and "séries" are
     * separate keys that both map to bouquet_series, just as "noticias" and "notícias" both map to
     * bouquet_news.
     */
    public static final Map<String, Integer> localizedNames;
    static {
        Map<String, Integer> mapC = new HashMap<>();

        mapC.put("canales locales", R.string.bouquet_local_channels);
        mapC.put("locales", R.string.bouquet_local);
        mapC.put("deportes", R.string.bouquet_deportes);
        mapC.put("futbol premium", R.string.bouquet_premium_futbol);
        mapC.put("documentales", R.string.bouquet_documentaries);
        mapC.put("interes general", R.string.bouquet_general_interest);
        mapC.put("agro", R.string.bouquet_AGRO);
        mapC.put("infantiles", R.string.bouquet_childes);
        mapC.put("internacional", R.string.bouquet_international);
        mapC.put("internacionales", R.string.bouquet_internationals);
        mapC.put("musica", R.string.bouquet_music);
        mapC.put("noticias", R.string.bouquet_news);
        mapC.put("novelas", R.string.bouquet_NOVELAS);
        mapC.put("peliculas", R.string.bouquet_films);
        mapC.put("peliculas y series", R.string.bouquet_films_and_series);
        mapC.put("peliculas y series premium", R.string.bouquet_premium_films_and_series);
        mapC.put("series", R.string.bouquet_series);
        mapC.put("séries", R.string.bouquet_series);
        mapC.put("estilo de vida", R.string.bouquet_lifestyle);
        mapC.put("infantil", R.string.bouquet_child);
        mapC.put("notícias", R.string.bouquet_news);

        mapC.put("religiosos", R.string.bouquet_religious);
        mapC.put("abertos e obrigatórios", R.string.bouquet_open_and_required);
        mapC.put("variedades", R.string.bouquet_varieties);
        mapC.put("entretenimento", R.string.bouquet_entertainment);
        mapC.put("filmes e séries", R.string.bouquet_movies_and_series);
        mapC.put("esportes", R.string.bouquet_sports);
        mapC.put("música", R.string.bouquet_music);
        mapC.put("cortesia", R.string.bouquet_cortesy);
        mapC.put("documentários", R.string.bouquet_documentaries);
        mapC.put("ação", R.string.bouquet_action);
        mapC.put("animação", R.string.bouquet_animation);
        mapC.put("aventura", R.string.bouquet_adventure);
        mapC.put("comédia", R.string.bouquet_comedy);
        mapC.put("documentário", R.string.bouquet_documentary);
        mapC.put("drama", R.string.bouquet_drama);
        mapC.put("fantasia", R.string.bouquet_fantasy);
        mapC.put("ficção científica", R.string.bouquet_science_fiction);
        mapC.put("nacionais", R.string.bouquet_nacionals);
        mapC.put("policial", R.string.bouquet_police);
        mapC.put("romance", R.string.bouquet_romance);
        mapC.put("terror", R.string.bouquet_horror);
        mapC.put("anime", R.string.bouquet_anime);
        mapC.put("cocina", R.string.bouquet_kitchen);
        mapC.put("militar e guerra", R.string.bouquet_military_and_war);
        mapC.put("adultos", R.string.bouquet_adults);
        mapC.put("pornô", R.string.bouquet_porn);
        mapC.put("erótico", R.string.bouquet_erotic);

        // Wrapping the filled map makes later put calls throw UnsupportedOperationException, so
        // the table stays fixed after class initialization.
        localizedNames = Collections.unmodifiableMap(mapC);
    }
}
