/*
 * Parses JSON responses from a posts API into lists of MoviesModel, and pulls a single player link
 * from one post. convert and convertTVShow read a "posts" array and then each post's
 * custom_fields. There every value arrives as a JSON array string such as ["x"], and it is
 * stripped to its content. convertYoutube and convertAds read a "data" array of flat objects. The
 * list methods return null when the outer JSON or any required top-level key fails to parse, and
 * an empty list when the array is empty. Per-field failures inside custom_fields are swallowed, so
 * a model can be added with some setters never called.
 */
package com.google.service.ultis;

import android.text.Html;

import com.google.service.model.MoviesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataUtil {

    /**
     * Builds one model per post from its id, title, content and custom_fields. A post is added
     * only when its first player link parses; the arLink list of all player links is attached when
     * it can be built.
     */
    public ArrayList<MoviesModel> convert(String json){
        try{
            ArrayList<MoviesModel> listMovies = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // "posts" is read as a string and re-parsed, so it must hold a JSON array. Anything
            // else throws, and the method returns null.
            JSONArray array = new JSONArray(jsonObject.getString("posts"));


            if(array.length()>0){

                for (int i = 0; i < array.length(); i++){
                    // Each post is re-parsed from its string form. id, title, content and
                    // custom_fields use getString, which throws on a missing key. That exception
                    // is not caught per post, so one incomplete post makes the whole call return
                    // null instead of skipping that post.
                    JSONObject mainObject = new JSONObject(array.get(i).toString());
                    MoviesModel moviesModel = new MoviesModel();
                    if(mainObject.getString("id")!=null){
                        moviesModel.setId(mainObject.getString("id"));
                    }
                    if(mainObject.getString("title")!=null){
                        moviesModel.setTitle(mainObject.getString("title"));
                    }

                    if(mainObject.getString("content")!=null){
                        // Html.fromHtml turns the content into plain text, dropping tags and
                        // decoding entities such as &amp;.
                        moviesModel.setDescription(Html.fromHtml(mainObject.getString("content")).toString());
                    }

                    // custom_fields is re-parsed from its string form. Each field below has its
                    // own try, so a missing or odd field leaves only its setter uncalled.
                    if(mainObject.getString("custom_fields")!=null){
                        JSONObject custom_fields = new JSONObject(mainObject.getString("custom_fields"));

                        try{
                            moviesModel.setBanner(custom_fields.getString("featureds_img").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setViews(custom_fields.getString("views").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setQuality(custom_fields.getString("player_0_quality_player").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setPoster(custom_fields.getString("poster_url").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setRate(custom_fields.getString("imdbRating").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }
                        try{
                            ArrayList<String> arLink = new ArrayList<>();
                            // "player" holds the number of players, for example ["2"] gives 2. A
                            // non-numeric value throws here, so arLink is never set, while the
                            // single link below can still be set.
                            int count = Integer.parseInt(custom_fields.getString("player").replace("[\"","").replace("\"]",""));
                            for(int j = 0; j< count; j++){
                                String link = custom_fields.getString("player_"+j+"_embed_player").replace("[\"","").replace("\"]","")
                                        .replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"","").replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>","")
                                        .replaceAll("\\/","").replaceAll("\\\\","/").replaceAll("https://","").replaceAll("http://","").replaceAll("//","");
                                if(link.startsWith("p2p")){
                                    link = "http://"+link+"&e=a/";
                                }else {
                                    link = "https://"+link+"/";
                                }
                                if(link.substring(link.length()-1, link.length()).equals("/")){
                                    if(link.startsWith("https://p2p.player.example")){
                                        link = link.substring(0, link.length() - 1);
                                    }
                                }
                                arLink.add(link);
                            }

                            // Set only after every player index from 0 to count-1 parsed. A
                            // missing "player_j_embed_player" throws and drops the whole list.
                            moviesModel.setArLink(arLink);
                        }catch (Exception ignored){

                        }
                        try{

                            // Repeats the same cleanup for player 0 alone. This try also adds the
                            // model, so a post whose "player_0_embed_player" is missing is left
                            // out of the list even if its other fields parsed.
                            String link = custom_fields.getString("player_0_embed_player").replace("[\"","").replace("\"]","")
                                    .replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"","").replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>","")
                                    .replaceAll("\\/","").replaceAll("\\\\","/").replaceAll("https://","").replaceAll("http://","").replaceAll("//","");
                            if(link.startsWith("p2p")){
                                link = "http://"+link+"&e=a/";
                            }else {
                                link = "https://"+link+"/";
                            }

                            if(link.substring(link.length()-1, link.length()).equals("/")){
                                if(link.startsWith("https://p2p.player.example")){
                                    link = link.substring(0, link.length() - 1);
                                }
                            }
                            moviesModel.setLink(link);
                            listMovies.add(moviesModel);
                        }catch (Exception ignored){

                        }
                    }
                }
                return listMovies;
            }else {
                return listMovies;
            }
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Works like convert for id, title, content and the shared custom fields, and also stores
     * tv_eps_num as the episode count text. Instead of player links, it collects episode slugs and
     * titles. A post is added only when its episode count parses.
     */
    public ArrayList<MoviesModel> convertTVShow(String json){
        try{
            ArrayList<MoviesModel> listMovies = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // As in convert, a non-array "posts" or a post missing id, title, content or
            // custom_fields makes the whole call return null.
            JSONArray array = new JSONArray(jsonObject.getString("posts"));


            if(array.length()>0){

                for (int i = 0; i < array.length(); i++){
                    JSONObject mainObject = new JSONObject(array.get(i).toString());
                    MoviesModel moviesModel = new MoviesModel();
                    if(mainObject.getString("id")!=null){
                        moviesModel.setId(mainObject.getString("id"));
                    }
                    if(mainObject.getString("title")!=null){
                        moviesModel.setTitle(mainObject.getString("title"));
                    }

                    if(mainObject.getString("content")!=null){
                        moviesModel.setDescription(Html.fromHtml(mainObject.getString("content")).toString());
                    }

                    if(mainObject.getString("custom_fields")!=null){
                        JSONObject custom_fields = new JSONObject(mainObject.getString("custom_fields"));

                        try{
                            moviesModel.setBanner(custom_fields.getString("featureds_img").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setViews(custom_fields.getString("views").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setQuality(custom_fields.getString("player_0_quality_player").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setEpcount(custom_fields.getString("tv_eps_num").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setPoster(custom_fields.getString("poster_url").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }

                        try{
                            moviesModel.setRate(custom_fields.getString("imdbRating").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\","/"));
                        }catch (Exception ignored){

                        }
                        try{
                            ArrayList<String> arEpTitle = new ArrayList<>();
                            ArrayList<String> arEpSlug = new ArrayList<>();
                            // Reads the episode count from the season at index 0, for example
                            // ["8"] gives 8. A missing or non-numeric value throws, so the post is
                            // not added.
                            int count = Integer.parseInt(custom_fields.getString("temporadas_0_episodios").replace("[\"","").replace("\"]",""));
                            for(int j = 0; j< count; j++){

                                // Slug and title are read before either is added, so the two lists
                                // stay aligned by index. A failing episode is printed and skipped,
                                // which can leave the lists shorter than count.
                                try{
                                    String epSlug = custom_fields.getString("temporadas_0_episodios_"+j+"_slug").replace("[\"","").replace("\"]","");
                                    String epTitle = custom_fields.getString("temporadas_0_episodios_"+j+"_titlee").replace("[\"","").replace("\"]","");

                                    arEpTitle.add(epTitle);
                                    arEpSlug.add(epSlug);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            moviesModel.setArEpSlug(arEpSlug);
                            moviesModel.setArEpTitle(arEpTitle);

                            // This is the only place a TV show is added, so adding depends on the
                            // episode count alone and not on the other fields.
                            listMovies.add(moviesModel);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                return listMovies;
            }else {
                return listMovies;
            }
        }catch (Exception e){
            return null;
        }
    }


    /**
     * Returns the first player embed value of a single "post" object with only the array brackets
     * and quotes stripped. The iframe cleanup that convert applies is not done here. Returns null
     * when the post object is empty or any step of the parse throws.
     */
    public String getEpisode(String json){

        try{
            JSONObject jsonObject = new JSONObject(json);
            JSONObject post = new JSONObject(jsonObject.getString("post"));

            if(post.length()>0){
                String link = null;
                for (int i = 0; i < post.length(); i++){

                    // getString throws when custom_fields is missing, and the outer catch then
                    // returns null.
                    if(post.getString("custom_fields")!=null){
                        JSONObject custom_fields = new JSONObject(post.getString("custom_fields"));
                        try{
                            link = custom_fields.getString("player_0_embed_player");
                            link = link.replace("[\"","").replace("\"]","");
                            return link;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                return link;

            }else {
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Parses a "data" array of video entries. id_ytb becomes the model id, description and
     * category are reduced to plain text, and banner is kept as given. Every entry must have all
     * five keys; one missing key anywhere makes the call return null.
     */
    public ArrayList<MoviesModel> convertYoutube(String json){
        try{
            ArrayList<MoviesModel> listMovies = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // "data" must hold a JSON array given as a string or array value. Otherwise the catch
            // prints the error and returns null.
            JSONArray array = new JSONArray(jsonObject.getString("data"));


            if(array.length()>0){

                for (int i = 0; i < array.length(); i++){
                    JSONObject mainObject = new JSONObject(array.get(i).toString());
                    MoviesModel moviesModel = new MoviesModel();
                    if(mainObject.getString("id_ytb")!=null){
                        moviesModel.setId(mainObject.getString("id_ytb"));
                    }
                    if(mainObject.getString("title")!=null){
                        moviesModel.setTitle(mainObject.getString("title"));
                    }

                    if(mainObject.getString("description")!=null){
                        moviesModel.setDescription(Html.fromHtml(mainObject.getString("description")).toString());
                    }
                    if(mainObject.getString("category")!=null){
                        moviesModel.setCategory(Html.fromHtml(mainObject.getString("category")).toString());
                    }
                    if(mainObject.getString("banner")!=null){
                        moviesModel.setBanner(mainObject.getString("banner"));
                    }
                    listMovies.add(moviesModel);
                }
                return listMovies;
            }else {
                return listMovies;
            }
        }catch (Exception e){
            e.printStackTrace();
            return  null;
        }
    }


    /**
     * Same shape as convertYoutube for ad entries. The "package" value is stored as the model id,
     * and there is no category. Each entry needs package, title, description and banner, or the
     * whole call returns null.
     */
    public ArrayList<MoviesModel> convertAds(String json){
        try{
            ArrayList<MoviesModel> listMovies = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = new JSONArray(jsonObject.getString("data"));


            if(array.length()>0){

                for (int i = 0; i < array.length(); i++){
                    JSONObject mainObject = new JSONObject(array.get(i).toString());
                    MoviesModel moviesModel = new MoviesModel();
                    if(mainObject.getString("package")!=null){
                        moviesModel.setId(mainObject.getString("package"));
                    }
                    if(mainObject.getString("title")!=null){
                        moviesModel.setTitle(mainObject.getString("title"));
                    }

                    if(mainObject.getString("description")!=null){
                        moviesModel.setDescription(Html.fromHtml(mainObject.getString("description")).toString());
                    }
                    if(mainObject.getString("banner")!=null){
                        moviesModel.setBanner(mainObject.getString("banner"));
                    }
                    listMovies.add(moviesModel);
                }
                return listMovies;
            }else {
                return listMovies;
            }
        }catch (Exception e){
            e.printStackTrace();
            return  null;
        }
    }
}
