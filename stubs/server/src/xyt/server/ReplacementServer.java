/*
 * Stands in for the app's backend (AppConfig.BASE_URL, https://api.xyt.example:8093/region), which
 * can't be had: a small working replacement that answers every /region/api/... endpoint of
 * AppConfig.UrlMethod (all but the external MAP_LOCATION) with the envelope, data shapes and field
 * names the app's models and screens read, over plain HTTP on 127.0.0.1. Users, tokens,
 * verification codes, comments, likes, collections, follows, read records and feedback live in
 * memory; content and rewards come from data/seed.json, and /media/<name> serves
 * data/media/<name> (and uploaded files). sendVCode stands in for the SMS gateway: it prints the
 * code on the console.
 * Port: system property xyt.server.port (default 8093); data folder: xyt.server.data
 * (default stubs/server/data, relative to the working directory).
 */
package xyt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each request goes from handle through params, which fills p and files, then the token lookup
 * that sets me, then route, which picks the endpoint and builds data from the maps below. handle
 * wraps the result in a code/msg/data envelope. The fields p, files, me, host and msg hold that
 * one request, so helpers such as uid, num, url and page read them rather than taking arguments.
 */
public class ReplacementServer {

    /**
     * Orders newest first by comparing updateTime strings, then by the larger id among equal
     * times; e.g. two items with the same updateTime and ids 3 and 5 give 5 before 3. Times
     * compare as plain strings, so the order is only chronological when every time has the same
     * fixed-width format.
     */
    private static final Comparator<JSONObject> NEWEST = Comparator.<JSONObject, String>comparing(i -> i.getString("updateTime"))
            .thenComparingInt(i -> i.getIntValue("id")).reversed();

    private final HttpServer http;
    private final File dataDir;
    private final JSONObject seed;
    /**
     * users holds the seed authors, then the seed users, then registered accounts, keyed by
     * customerId; infos holds articles and videos keyed by id. Insertion order is kept, and
     * authors(), login and byMobile return or scan users in that order.
     */
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>(), infos = new LinkedHashMap<>();
    /**
     * Token to customerId; each user gets one token at first login, and it is never removed.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Mobile to the last code sent; a newer sendVCode replaces it, and register and mobileLogin
     * only read it, so a code stays usable until the next one is sent.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Both lists are in creation order (oldest first), which is why the comment listings reverse a
     * copy before paging.
     */
    private final List<JSONObject> comments = new ArrayList<>(), feedback = new ArrayList<>();
    // "funcType/funcId" -> customerIds that like it
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    // customerId -> (infoId or author cusId -> time), oldest first
    private final Map<Integer, LinkedHashMap<Integer, String>> collections = new HashMap<>(), follows = new HashMap<>(), reads = new HashMap<>();
    /**
     * Uploaded file bytes by generated name; /media looks here before the data folder.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    /**
     * One counter shared by new users, comments and upload names; it is pre-incremented, so the
     * first id handed out is 1001.
     */
    private int nextId = 1000;

    // The request being answered: the server runs its handler on one thread, one request at a time.
    private Map<String, String> p;
    /**
     * Multipart file parts of the current request, field name to raw bytes; params replaces the
     * map on every request.
     */
    private Map<String, byte[]> files;
    /**
     * The signed-in caller's user object, or null when the token is missing or unknown.
     */
    private JSONObject me;
    /**
     * host is the Host header used by url() to build absolute addresses; msg is the success text,
     * reset per request and overwritten by some endpoints.
     */
    private String host, msg;

    public static void main(String[] args) throws IOException {
        // Integer.getInteger reads the system property and falls back to 8093 when it is absent or
        // not a number.
        ReplacementServer s = start(Integer.getInteger("xyt.server.port", 8093));
        System.out.println("ReplacementServer: http://127.0.0.1:" + s.getPort() + "/region");
    }

    /**
     * Returns a server that is already listening; with port 0 the system picks a free port, which
     * getPort then reports.
     */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    /**
     * Reads seed.json before binding, so a missing or malformed seed fails construction with an
     * exception and no server is started.
     */
    private ReplacementServer(int port) throws IOException {
        dataDir = new File(System.getProperty("xyt.server.data", "stubs/server/data"));
        seed = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()), UTF_8));
        // Authors are loaded before users; a later entry with the same customerId replaces the
        // earlier one.
        for (String k : new String[]{"authors", "users"})
            for (JSONObject u : seed.getJSONArray(k).toJavaList(JSONObject.class)) users.put(u.getInteger("customerId"), u);
        for (String k : new String[]{"articles", "videos"})
            for (JSONObject i : seed.getJSONArray(k).toJavaList(JSONObject.class)) {
                // infoType 1 marks articles and 2 marks videos; it is written into the seed
                // objects themselves, and type() reads it back everywhere.
                i.put("infoType", k.equals("articles") ? 1 : 2);
                infos.put(i.getInteger("id"), i);
            }
        // Bound to the loopback address only; a backlog of 0 lets the system choose its default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // A single context for every path; handle decides between media files and API calls.
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } finally {
                // Closing in finally releases the exchange even when handle throws an IOException.
                ex.close();
            }
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        http.stop(0);
    }

    /** The last code sendVCode made for this mobile (what the SMS would have carried). */
    public String codeOf(String mobile) {
        // null when no code has been sent to that mobile.
        return codes.get(mobile);
    }

    /** The feedback addFeedback kept, oldest first. */
    public List<JSONObject> feedback() {
        // Returns the live list, so later submissions show up in a list taken earlier.
        return feedback;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + getPort();
        // Media requests are answered before parameters are parsed, so they need no token and
        // their body is never read.
        if (path.startsWith("/media/")) {
            String name = path.substring(7);
            File f = new File(dataDir, "media/" + name);
            // Uploads are looked up first; a data file is served only for a single-segment name of
            // word characters and hyphens with an extension, so names such as "a/b.png" or
            // "../x.png" give 404.
            byte[] b = uploads.containsKey(name) ? uploads.get(name) : name.matches("[\\w-]+\\.\\w+") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            else send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", b);
            return;
        }
        // An ordered JSONObject keeps the envelope keys in the order code, msg, data.
        JSONObject out = new JSONObject(true);
        try {
            p = params(ex);
            // The token header wins over a token parameter; or() treats an empty or "null" header
            // as absent.
            Integer uid = tokens.get(or(ex.getRequestHeaders().getFirst("token"), p.get("token")));
            me = uid == null ? null : users.get(uid);
            msg = "操作成功";
            // Paths outside /region/api/ keep their full text and fall through to route's default
            // 404.
            Object data = route(path.replaceFirst("^/region/api/", ""));
            out.put("code", 200);
            out.put("msg", msg);
            out.put("data", data);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("msg", f.getMessage());
            out.put("data", null);
        } catch (Exception e) {
            e.printStackTrace();
            out.put("code", 500);
            out.put("msg", "服务器错误：" + e);
            out.put("data", null);
        }
        // WriteMapNullValue keeps "data": null in the output instead of dropping the key.
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(out, SerializerFeature.WriteMapNullValue).getBytes(UTF_8));
    }

    private Object route(String api) {
        switch (api) {
            case "information/channelList":
                return seed.getJSONArray("channels");
            case "information/infoList": {
                // A missing or non-positive channelId lists articles of every channel.
                int channel = num("channelId", 0);
                // title or keyword is matched as a case-insensitive substring of the title.
                String title = or(p.get("title"), p.get("keyword"));
                List<JSONObject> l = infos(i -> type(i) == 1 && (channel <= 0 || i.getIntValue("channelId") == channel)
                        && (title == null || i.getString("title").toLowerCase().contains(title.toLowerCase())));
                if (!"1".equals(p.get("isRandom"))) return page(l, this::summary);
                Collections.shuffle(l, random);
                // Random mode returns a bare list rather than a page, and always at least two
                // items when there are that many; e.g. pageSize 1 still yields 2.
                return l.stream().limit(Math.max(2, num("pageSize", 20))).map(this::summary).collect(Collectors.toList());
            }
            case "information/videoList": {
                List<JSONObject> l = infos(i -> type(i) == 2);
                // The shuffle happens before paging on every request, so consecutive random pages
                // can repeat or skip items.
                if ("1".equals(p.get("isRandom"))) Collections.shuffle(l, random);
                return page(l, this::summary);
            }
            case "information/infoDetail":
            case "information/videoDetail": {
                // Accepts id or infoId; an unknown or non-numeric id fails with 404.
                JSONObject i = info(or(p.get("id"), p.get("infoId")));
                int id = i.getIntValue("id");
                // The read count is raised on the seed object for every detail request, anonymous
                // ones included.
                i.put("readNum", i.getIntValue("readNum") + 1);
                if (me != null) {
                    // Removing first moves the id to the end of the LinkedHashMap, since put on an
                    // existing key keeps its old place; newest() then shows the latest read first.
                    of(reads, uid()).remove(id);
                    of(reads, uid()).put(id, now());
                }
                JSONObject d = summary(i);
                d.put("context", s(i, "context"));
                d.put("isLike", liked("1/" + id));
                d.put("isCollection", me != null && of(collections, uid()).containsKey(id) ? 1 : 0);
                d.put("isFocus", focused(d.getIntValue("cusId")));
                return d;
            }
            case "customer/addFeedback":
                // Feedback is accepted without login, with customerId "" then; a multipart file
                // part is stored and its address recorded.
                feedback.add(obj("customerId", me == null ? "" : uid(), "context", s(p, "context"), "img1", s(p, "img1"), "img2", s(p, "img2"),
                        "img3", s(p, "img3"), "taskId", s(p, "taskId"), "file", files.containsKey("file") ? upload() : "", "createTime", now()));
                msg = "提交成功";
                return null;
            case "comment/findInfoComments": {
                int infoId = info(p.get("infoId")).getIntValue("id");
                // Only top-level comments (parentId 0) are listed, reversed so the newest comes
                // first.
                List<JSONObject> l = comments.stream().filter(c -> c.getIntValue("infoId") == infoId && c.getIntValue("parentId") == 0).collect(Collectors.toList());
                Collections.reverse(l);
                return page(l, this::comment);
            }
            case "comment/findSubComments": {
                // A missing parentId gives -1, which no comment carries, so the page is empty;
                // replies are listed oldest first.
                int parentId = num("parentId", -1);
                return page(comments.stream().filter(c -> c.getIntValue("parentId") == parentId).collect(Collectors.toList()), this::comment);
            }
            case "customer/register": {
                String mobile = need(or(p.get("mobile"), p.get("phone")), "请输入手机号"), password = need(p.get("password"), "请输入密码");
                String code = need(or(p.get("vCode"), p.get("code")), "请输入验证码");
                // A mobile that is already registered is refused before the code is checked.
                if (byMobile(mobile) != null) throw new Fail(400, "该手机号已注册");
                if (!code.equals(codes.get(mobile))) throw new Fail(400, "验证码错误");
                int id = ++nextId;
                // The default nickname is 用户 plus the last four digits; e.g. 13800001234 gives
                // 用户1234.
                String nickname = or(p.get("nickname"), "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
                // authorStatus 0 keeps new accounts out of the author lists.
                users.put(id, obj("customerId", id, "loginName", mobile, "mobile", mobile, "password", password, "nickname", nickname, "selfDesc", "", "authorStatus", 0));
                msg = "注册成功";
                return null;
            }
            case "customer/login": {
                String name = need(p.get("loginName"), "请输入账号和密码");
                // The login name may match either loginName or mobile; the first user in map order
                // wins.
                JSONObject u = users.values().stream().filter(x -> name.equals(x.getString("loginName")) || name.equals(x.getString("mobile"))).findFirst().orElse(null);
                if (u == null) throw new Fail(400, "账号不存在");
                // A missing password parameter compares as unequal and gives 密码错误.
                if (!u.getString("password").equals(p.get("password"))) throw new Fail(400, "密码错误");
                return login(u);
            }
            case "customer/mobileLogin": {
                String mobile = need(or(p.get("mobile"), p.get("phone")), "请输入手机号"), code = or(p.get("vCode"), p.get("code"));
                JSONObject u = byMobile(mobile);
                if (u == null) throw new Fail(400, "该手机号未注册，请先注册");
                if (code == null || !code.equals(codes.get(mobile))) throw new Fail(400, "验证码错误");
                return login(u);
            }
            case "customer/sendVCode": {
                String mobile = s(p, "mobile");
                // Exactly eleven digits are required; anything else, including a missing mobile,
                // is refused.
                if (!mobile.matches("\\d{11}")) throw new Fail(400, "请输入正确的手机号");
                // Zero-padded to six digits; e.g. 4217 becomes "004217".
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("sendVCode: mobile " + mobile + ", type " + s(p, "type") + ", code " + code);
                msg = "已发送验证码";
                return null;
            }
            case "customer/fileUpload": {
                // Called only to refuse callers who are not logged in with 401.
                uid();
                if (!files.containsKey("file")) throw new Fail(400, "请选择要上传的文件");
                // the app uploads only avatars: the file becomes the caller's headImg
                me.put("headImg", upload());
                // The assignment returns the avatar address, so it is both msg and data.
                return msg = me.getString("headImg");
            }
            case "like/updateLikeStatus": {
                int uid = uid();
                String type = s(p, "funcType"), id = s(p, "funcId");
                // funcType 2 needs an existing comment id and funcType 1 an existing info (info()
                // itself throws 404 for an unknown one); any other funcType is refused.
                if (type.equals("2") ? comments.stream().noneMatch(c -> id.equals(c.getString("id"))) : !type.equals("1") || info(id) == null)
                    throw new Fail(400, "点赞对象不存在");
                set(likes.computeIfAbsent(type + "/" + id, k -> new HashSet<>()), uid);
                return null;
            }
            case "collection/updateCollectionStatus": {
                Map<Integer, String> mine = of(collections, uid());
                int id = info(p.get("infoId")).getIntValue("id");
                // status "1" removes; anything else adds, and putIfAbsent keeps the first
                // collection time on a repeat.
                if ("1".equals(p.get("status"))) mine.remove(id);
                else mine.putIfAbsent(id, now());
                return null;
            }
            case "comment/addComment": {
                // Evaluated left to right, so a caller who is not logged in gets 401 before an
                // unknown info gives 404.
                int uid = uid(), infoId = info(p.get("infoId")).getIntValue("id"), parentId = num("parentId", 0), replyId = num("replyId", 0);
                String context = need(p.get("context"), "评论内容不能为空");
                // A replyId of 0 or equal to parentId means a direct reply to the thread, with no
                // replyName; any other replyId must name an existing comment.
                JSONObject reply = replyId == 0 || replyId == parentId ? null : findComment(replyId);
                if (parentId != 0) findComment(parentId);
                // replyName is copied from the nickname at the time of commenting, so a later
                // nickname change does not update it.
                comments.add(obj("id", ++nextId, "infoId", infoId, "parentId", parentId, "replyId", replyId, "customerId", uid, "context", context,
                        "replyName", reply == null ? "" : users.get(reply.getIntValue("customerId")).getString("nickname"), "createTime", now()));
                msg = "评论成功";
                return null;
            }
            case "customer/getCustomerInfo":
                return customer(users.get(uid()));
            case "customer/recommendAuthor": {
                // Every author is shuffled; authorSize defaults to 2, and a negative value yields
                // none.
                List<JSONObject> l = authors(a -> true);
                Collections.shuffle(l, random);
                return l.stream().limit(Math.max(0, num("authorSize", 2))).map(a -> {
                    JSONObject o = author(a);
                    // Each author carries up to infoSize (default 3) of their newest articles.
                    o.put("infoList", infos(i -> type(i) == 1 && i.getIntValue("cusId") == a.getIntValue("customerId")).stream()
                            .limit(Math.max(0, num("infoSize", 3))).map(this::summary).collect(Collectors.toList()));
                    return o;
                }).collect(Collectors.toList());
            }
            case "collection/findCollectionList":
                // Newest collected first; createTime is the time of collecting, not of publishing.
                return page(newest(of(collections, uid())), id -> {
                    JSONObject o = summary(infos.get(id));
                    o.put("createTime", of(collections, uid()).get(id));
                    return o;
                });
            case "focus/myFocusList":
                // Followed authors, most recently followed first.
                return page(newest(of(follows, uid())), id -> author(users.get(id)));
            case "focus/updateFocusStatus": {
                Map<Integer, String> mine = of(follows, uid());
                int id = user(p.get("cusId")).getIntValue("customerId");
                // Following yourself is refused after the target is checked to exist.
                if (id == uid()) throw new Fail(400, "不能关注自己");
                if ("1".equals(p.get("status"))) mine.remove(id);
                else mine.putIfAbsent(id, now());
                return null;
            }
            case "focus/lastAuthorList":
                // Not paged: one entry per followed author.
                return of(follows, uid()).keySet().stream().map(id -> {
                    JSONObject a = users.get(id);
                    // when I last read this author, else when the author last published
                    String time = of(reads, uid()).entrySet().stream().filter(e -> infos.get(e.getKey()).getIntValue("cusId") == id)
                            .map(Map.Entry::getValue).max(String::compareTo).orElse(infos(i -> i.getIntValue("cusId") == id).stream()
                                    .map(i -> i.getString("updateTime")).findFirst().orElse(""));
                    return obj("cusId", id, "nickname", a.getString("nickname"), "headImg", img(a.getString("headImg")), "readTime", time);
                }).sorted(Comparator.comparing((JSONObject o) -> o.getString("readTime")).reversed()).collect(Collectors.toList());
            case "read/findReadList":
                return page(newest(of(reads, uid())), id -> {
                    JSONObject o = summary(infos.get(id));
                    o.put("readTime", of(reads, uid()).get(id));
                    return o;
                });
            case "read/delReadRecord":
                // Clears every read record of the caller, not a single one.
                of(reads, uid()).clear();
                msg = "清除成功";
                return null;
            case "collection/delCollection":
                // Clears every collection of the caller.
                of(collections, uid()).clear();
                msg = "清除成功";
                return null;
            case "customer/getAuthorInfo": {
                // Works for any user id, not only authors.
                JSONObject a = user(p.get("cusId")), o = author(a);
                int id = a.getIntValue("customerId");
                List<JSONObject> rewards = rewards(r -> infos.get(r.getIntValue("infoId")).getIntValue("cusId") == id);
                // balance is reported equal to the total of all rewards received.
                double total = rewards.stream().mapToDouble(r -> r.getDoubleValue("amount")).sum();
                o.put("infoNum", infos(i -> type(i) == 1 && i.getIntValue("cusId") == id).size());
                o.put("videoNum", infos(i -> type(i) == 2 && i.getIntValue("cusId") == id).size());
                // Counts the users whose follow map contains this author.
                o.put("fansNum", follows.values().stream().filter(m -> m.containsKey(id)).count());
                o.put("prestige", a.getIntValue("prestige"));
                o.put("rewardInfo", obj("num", rewards.size(), "totalAmount", total, "balance", total));
                return o;
            }
            case "customer/findIndustry":
                return seed.getJSONArray("industries");
            case "information/infoListByCustomerId":
            case "information/videoListByCustomerId": {
                // The video endpoint selects infoType 2, the other one articles; a missing cusId
                // gives -1 and an empty page.
                int id = num("cusId", -1), t = api.startsWith("information/video") ? 2 : 1;
                return page(infos(i -> type(i) == t && i.getIntValue("cusId") == id), this::summary);
            }
            case "order/authorRewardList": {
                int id = num("cusId", -1);
                // Rewards received by an author's infos, newest payment first; no login is needed.
                return page(rewards(r -> infos.get(r.getIntValue("infoId")).getIntValue("cusId") == id), r -> {
                    JSONObject i = infos.get(r.getIntValue("infoId"));
                    return obj("infoId", i.getIntValue("id"), "infoType", type(i), "title", i.getString("title"), "payTime", r.getString("payTime"),
                            "nickname", users.get(r.getIntValue("payerId")).getString("nickname"), "amount", r.getString("amount"));
                });
            }
            case "order/myRewardList": {
                int id = uid();
                // Rewards the caller paid, with the author's nickname instead of the payer's.
                return page(rewards(r -> r.getIntValue("payerId") == id), r -> {
                    JSONObject i = infos.get(r.getIntValue("infoId"));
                    return obj("infoId", i.getIntValue("id"), "infoType", type(i), "title", i.getString("title"), "payTime", r.getString("payTime"),
                            "authorName", users.get(i.getIntValue("cusId")).getString("nickname"), "amount", r.getString("amount"));
                });
            }
            case "customer/authorList": {
                // An empty industryId lists every author; otherwise industryId is compared as a
                // string.
                String industry = s(p, "industryId");
                return page(authors(a -> industry.isEmpty() || industry.equals(a.getString("industryId"))), this::author);
            }
            case "comment/myConmmentsList": {
                int id = uid();
                List<JSONObject> l = comments.stream().filter(c -> c.getIntValue("customerId") == id).collect(Collectors.toList());
                Collections.reverse(l);
                return page(l, c -> {
                    JSONObject i = infos.get(c.getIntValue("infoId"));
                    // num is the count of all comments on that info, replies included.
                    return obj("id", c.getIntValue("id"), "infoId", i.getIntValue("id"), "infoType", type(i), "title", i.getString("title"),
                            "context", c.getString("context"), "createTime", c.getString("createTime"), "num", commentNum(i.getIntValue("id")));
                });
            }
            case "information/regionBannerList":
                // A missing areaId compares unequal to every banner, so the list is empty.
                return seed.getJSONArray("banners").toJavaList(JSONObject.class).stream().filter(b -> b.getString("areaId").equals(p.get("areaId")))
                        .map(b -> obj("imgUrl", img(b.getString("img")), "link", b.getIntValue("link"))).collect(Collectors.toList());
            case "information/regionClassList":
                return seed.getJSONArray("regionClasses").toJavaList(JSONObject.class).stream().map(c -> obj("regionClass", c.getIntValue("regionClass"),
                        "className", c.getString("className"), "classDesc", c.getString("classDesc"), "imageUrl", img(c.getString("img"))))
                        .collect(Collectors.toList());
            case "information/regionInfoList": {
                // A missing areaId gives -1; a missing or non-positive regionClass matches every
                // class in the area.
                int area = num("areaId", -1), regionClass = num("regionClass", 0);
                return page(infos(i -> type(i) == 1 && i.getIntValue("areaId") == area && (regionClass <= 0 || i.getIntValue("regionClass") == regionClass)), this::summary);
            }
            default:
                // An unknown endpoint answers code 404 inside a normal envelope.
                throw new Fail(404, "没有这个接口：" + api);
        }
    }

    /** Info summary, as every list item of articles and videos. */
    private JSONObject summary(JSONObject i) {
        JSONObject a = users.get(i.getIntValue("cusId"));
        // The seed likeNum plus the number of users currently liking the info.
        int id = i.getIntValue("id"), likeNum = i.getIntValue("likeNum") + likes.getOrDefault("1/" + id, Collections.emptySet()).size();
        String img = img(i.getString("img"));
        // The one image fills all three image fields.
        return obj("id", id, "infoId", id, "infoType", type(i), "title", i.getString("title"), "imageUrl1", img, "imageUrl2", img, "imageUrl3", img,
                "showType", i.getIntValue("showType"), "videoUrl", type(i) == 2 ? url(or(i.getString("video"), seed.getString("video"))) : "",
                "cusId", a.getIntValue("customerId"), "nickname", a.getString("nickname"), "headImg", img(a.getString("headImg")),
                "author", or(i.getString("author"), a.getString("nickname")), "source", s(i, "source"), "readNum", i.getIntValue("readNum"),
                "commentNum", commentNum(id), "likeNum", likeNum, "likeCount", likeNum, "updateTime", i.getString("updateTime"), "createTime", i.getString("updateTime"));
    }

    private JSONObject comment(JSONObject c) {
        int id = c.getIntValue("id");
        JSONObject u = users.get(c.getIntValue("customerId"));
        JSONObject o = obj("id", id, "infoId", c.getIntValue("infoId"), "parentId", c.getIntValue("parentId"), "replyId", c.getIntValue("replyId"),
                "replyName", c.getString("replyName"), "customerId", u.getIntValue("customerId"), "nickname", u.getString("nickname"),
                "headImg", img(u.getString("headImg")), "context", c.getString("context"), "createTime", c.getString("createTime"),
                "likeCount", likes.getOrDefault("2/" + id, Collections.emptySet()).size(), "isLike", liked("2/" + id));
        // Top-level comments also carry the reply count and the first two replies, oldest first;
        // replies have a parentId, so the recursion stops after one level.
        if (c.getIntValue("parentId") == 0) {
            List<JSONObject> subs = comments.stream().filter(r -> r.getIntValue("parentId") == id).collect(Collectors.toList());
            o.put("subCount", subs.size());
            o.put("subList", subs.stream().limit(2).map(this::comment).collect(Collectors.toList()));
        }
        return o;
    }

    private JSONObject author(JSONObject a) {
        // status is the opposite of isFocus: 0 when the caller follows the author, 1 otherwise.
        int focus = focused(a.getIntValue("customerId"));
        return obj("cusId", a.getIntValue("customerId"), "nickname", a.getString("nickname"), "headImg", img(a.getString("headImg")),
                "selfDesc", s(a, "selfDesc"), "isFocus", focus, "status", 1 - focus);
    }

    private JSONObject customer(JSONObject u) {
        int id = u.getIntValue("customerId");
        // Counts are taken live: the user's comments, collections, read records and follows.
        return obj("customerId", id, "token", s(u, "token"), "loginName", s(u, "loginName"), "nickname", s(u, "nickname"), "mobile", s(u, "mobile"),
                "headImg", img(u.getString("headImg")), "authorStatus", u.getIntValue("authorStatus"),
                "commentNum", comments.stream().filter(c -> c.getIntValue("customerId") == id).count(), "collectionNum", of(collections, id).size(),
                "readNum", of(reads, id).size(), "focusNum", of(follows, id).size());
    }

    /** Signs u in; a user keeps one token, so every login returns the same one. */
    private JSONObject login(JSONObject u) {
        // The token is created only on the first login; later logins reuse it.
        if (u.getString("token") == null) {
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            tokens.put(u.getString("token"), u.getInteger("customerId"));
        }
        msg = "登录成功";
        return customer(u);
    }

    private String upload() {
        // The name is "upload", a fresh id and the last extension of the client's file name; e.g.
        // "me.photo.png" gives ".png" and "upload1005.png", and a name without an extension gives
        // "upload1005".
        String name = "upload" + (++nextId) + s(p, "file").replaceFirst("^.*?(\\.\\w+)?$", "$1");
        uploads.put(name, files.get("file"));
        // Returned as an absolute address built from the caller's Host.
        return url("/media/" + name);
    }

    private int uid() {
        // Every endpoint that needs a login calls this first and gets 401 when me is null.
        if (me == null) throw new Fail(401, "未登录或token失效，请重新登录");
        return me.getIntValue("customerId");
    }

    private int liked(String key) {
        return me != null && likes.getOrDefault(key, Collections.emptySet()).contains(me.getInteger("customerId")) ? 1 : 0;
    }

    private int focused(int cusId) {
        // With no caller it answers 0 without calling uid(), so anonymous requests do not fail
        // here.
        return me != null && of(follows, uid()).containsKey(cusId) ? 1 : 0;
    }

    /** status "0" adds the current user to s, "1" removes them (set, not toggle). */
    private void set(Set<Integer> s, int uid) {
        if ("1".equals(p.get("status"))) s.remove(uid);
        else s.add(uid);
    }

    private long commentNum(int infoId) {
        // Counts top-level comments and replies alike.
        return comments.stream().filter(c -> c.getIntValue("infoId") == infoId).count();
    }

    private static int type(JSONObject i) {
        return i.getIntValue("infoType");
    }

    private List<JSONObject> infos(Predicate<JSONObject> f) {
        // Builds a fresh list on each call, so callers may shuffle it without touching the map.
        return infos.values().stream().filter(f).sorted(NEWEST).collect(Collectors.toList());
    }

    private List<JSONObject> authors(Predicate<JSONObject> f) {
        // Only users with authorStatus 1, in users map order.
        return users.values().stream().filter(u -> u.getIntValue("authorStatus") == 1).filter(f).collect(Collectors.toList());
    }

    private List<JSONObject> rewards(Predicate<JSONObject> f) {
        // Parsed from the seed again on every call, newest payTime first.
        return seed.getJSONArray("rewards").toJavaList(JSONObject.class).stream().filter(f)
                .sorted(Comparator.comparing((JSONObject r) -> r.getString("payTime")).reversed()).collect(Collectors.toList());
    }

    private JSONObject info(String id) {
        // Only digit strings are looked up; null or text such as "abc" gives 404.
        JSONObject i = id == null || !id.matches("\\d+") ? null : infos.get(Integer.valueOf(id));
        if (i == null) throw new Fail(404, "内容不存在");
        return i;
    }

    private JSONObject user(String id) {
        JSONObject u = id == null || !id.matches("\\d+") ? null : users.get(Integer.valueOf(id));
        if (u == null) throw new Fail(404, "作者不存在");
        return u;
    }

    private JSONObject findComment(int id) {
        // Fails with 404 when no comment has that id.
        return comments.stream().filter(c -> c.getIntValue("id") == id).findFirst().orElseThrow(() -> new Fail(404, "评论不存在"));
    }

    private JSONObject byMobile(String mobile) {
        // First user with that mobile, or null.
        return users.values().stream().filter(u -> mobile.equals(u.getString("mobile"))).findFirst().orElse(null);
    }

    /** One page of all, pageNumber 1-based. */
    private <T> JSONObject page(List<T> all, Function<T, JSONObject> item) {
        // pageSize and pageNumber are at least 1, and totalPage is rounded up; e.g. 45 items with
        // size 20 give 3 pages, and page 3 skips 40 and returns 5 with lastPage true. An empty
        // list gives totalPage 0, with firstPage and lastPage both true.
        int size = Math.max(1, num("pageSize", 20)), n = Math.max(1, num("pageNumber", 1)), pages = (all.size() + size - 1) / size;
        // The long cast keeps the skip count from overflowing for large page numbers.
        List<JSONObject> list = all.stream().skip((long) (n - 1) * size).limit(size).map(item).collect(Collectors.toList());
        return obj("list", list, "pageNumber", n, "pageSize", size, "totalPage", pages, "totalRow", all.size(), "firstPage", n == 1, "lastPage", n >= pages);
    }

    private static <K> List<K> newest(Map<K, ?> m) {
        // A reversed copy of the keys: the last inserted key, the newest, comes first.
        List<K> l = new ArrayList<>(m.keySet());
        Collections.reverse(l);
        return l;
    }

    private static LinkedHashMap<Integer, String> of(Map<Integer, LinkedHashMap<Integer, String>> m, int uid) {
        // Creates and stores an empty map on first access, so even reads add an entry for the
        // user.
        return m.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        // Arguments alternate key, value; the ordered JSONObject keeps them in that order.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** An image of the seed (or the placeholder) as an address the client can open. */
    private String img(String path) {
        // A null, empty or "null" path falls back to the seed's placeholder image.
        return url(or(path, seed.getString("image")));
    }

    /** A path of this server ("/media/...") as an address the client can open. */
    private String url(String path) {
        // Only paths starting with "/" get the host prepended; full addresses pass through
        // unchanged.
        return path.startsWith("/") ? "http://" + host + path : path;
    }

    private int num(String name, int def) {
        String v = s(p, name).trim();
        // At most nine digits with an optional minus, so the value always fits an int; e.g. " 20 "
        // gives 20, while "abc" or "1234567890" give def.
        return v.matches("-?\\d{1,9}") ? Integer.parseInt(v) : def;
    }

    private static String s(Map<String, ?> m, String k) {
        Object v = m.get(k);
        // A missing key or a null value reads as "".
        return v == null ? "" : v.toString();
    }

    /** a unless it is null, empty or "null", else b. */
    private static String or(String a, String b) {
        return a == null || a.isEmpty() || a.equals("null") ? b : a;
    }

    private static String need(String v, String error) {
        // A missing, empty or "null" value is refused with the given message.
        if (or(v, null) == null) throw new Fail(400, error);
        return v;
    }

    private static String now() {
        // Minute precision; times in this format sort chronologically as strings, and entries made
        // within one minute tie.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Parameters of the query string and of a form, multipart or JSON body, merged. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        files = new HashMap<>();
        // The query is read first, so body parameters with the same name replace query ones.
        form(ex.getRequestURI().getRawQuery(), m);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        // The body text is trimmed before it is checked for JSON or parsed as a form.
        String type = or(ex.getRequestHeaders().getFirst("Content-Type"), ""), text = new String(body, UTF_8).trim();
        // The boundary may be quoted or bare in the Content-Type header.
        Matcher boundary = Pattern.compile("boundary=\"?([^\";,]+)").matcher(type);
        if (type.contains("multipart/") && boundary.find()) {
            // ISO-8859-1 maps each byte to one character and back, so binary file contents survive
            // the split and getBytes unchanged.
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                // The lookbehind keeps filename= from being read as the field name; parts without
                // a blank line, such as the preamble or the closing "--", are skipped.
                Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                // The CRLF that precedes the next boundary is dropped from the value.
                byte[] value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
                boolean isFile = file.find();
                if (isFile) files.put(name.group(1), value);
                // For file parts the parameter holds the client's file name, which upload() uses
                // for the extension; text parts are decoded as UTF-8.
                m.put(name.group(1), isFile ? file.group(1) : new String(value, UTF_8));
            }
        } else if (text.startsWith("{")) {
            // Every JSON value is stored as its toString, so nested objects and arrays arrive as
            // JSON text.
            JSON.parseObject(text).forEach((k, v) -> m.put(k, v == null ? null : v.toString()));
        } else {
            form(text, m);
        }
        return m;
    }

    private static void form(String s, Map<String, String> m) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            // A pair without "=" is stored with the value ""; keys and values are URL-decoded as
            // UTF-8.
            if (!kv.isEmpty()) m.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        // HEAD requests get the headers only; a length of -1 tells the server there is no body.
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, head ? -1 : b.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** A refusal with a readable msg. */
    private static class Fail extends RuntimeException {
        /**
         * The code put in the envelope; the HTTP status stays 200.
         */
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
