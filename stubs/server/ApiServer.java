// Stand-in for the Kenya Jobs API server (the real backend can't be had). Listens on loopback at the address in
// System property "kenyajobs.server" (default http://localhost:8089/) and serves: /api.php?<action>&... for every URL
// in config.AppConstants, answering {"JOBS_APP": {...}} computed from a small in-memory store (countries, cities,
// categories, companies, jobs, users, likes, applications, app info) seeded at start; /resume/<user_id>.pdf (a PDF
// made in code); /forgot_password (a small HTML page).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.*;
import java.net.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.*;

public final class ApiServer {
    static final String HOST = System.getProperty("kenyajobs.server", "http://localhost:8089/");
    static final List<String> INTS = Arrays.asList("cate_id", "city_id", "city_coun_id", "outl_already_liked", "user_image_id", "user_resume_id", "user_coun_id");
    static final String USER = "user_id user_name user_email user_password user_type user_phone user_gender user_coun_id user_image user_image_id user_has_resume user_resume_id";
    static ApiServer running;
    public static List<Row> countries; // tests reach countries and app to make the city list and app details fail
    static List<Row> cities, cats, companies, jobs, users, likes, applies;
    public static Row app;

    static final class Row extends LinkedHashMap<String, String> {}

    public static synchronized ApiServer start() {
        if (running != null) return running;
        try {
            int port = URI.create(HOST).getPort();
            HttpServer h = HttpServer.create(new InetSocketAddress("localhost", port < 0 ? 80 : port), 0);
            h.createContext("/", ApiServer::handle);
            h.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "ApiServer");
                t.setDaemon(true);
                return t;
            }));
            reset();
            h.start();
            return running = new ApiServer();
        } catch (BindException e) {
            return null; // another class loader's server already answers on this port
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void reset() {
        String co = "coun_id coun_name coun_code", ci = "city_id city_coun_id city_name city_code", ca = "cate_id cate_name cate_image";
        countries = list(row(co, 1, "Kenya", "KE"), row(co, 2, "Uganda", "UG"));
        cities = list(row(ci, 1, 1, "Nairobi", "NBO"), row(ci, 2, 1, "Mombasa", "MBA"), row(ci, 3, 1, "Kisumu", "KSM"), row(ci, 4, 2, "Kampala", "KLA"));
        cats = list(row(ca, 1, "IT & Software", ""), row(ca, 2, "Finance", ""), row(ca, 3, "Sales & Marketing", ""), row(ca, 4, "Healthcare", ""));
        String k = "outl_id outl_user_id outl_name outl_city_id oult_image_logo outl_email outl_website outl_phone outl_address outl_description "
                + "outl_total_employees outl_operating_since outl_facebook_page outl_instagram_page outl_twitter_page outl_linkedin_page", s = "https://";
        companies = list(row(k, 1, 2, "Savannah Tech Ltd", 1, "", "hr@savannah.example", "www.savannah.example", "+254 700 111222", "Westlands, Nairobi",
                        "<p>Software and IT services.</p>", "120", "2012", s + "facebook.com/savannah", s + "instagram.com/savannah", s + "twitter.com/savannah",
                        s + "linkedin.com/company/savannah"),
                row(k, 2, 3, "Coast Logistics", 2, "", "jobs@coast.example", "www.coast.example", "+254 711 333444", "Moi Avenue, Mombasa",
                        "<p>Freight and warehousing.</p>", "45", "2008", s + "facebook.com/coastlogistics", "", "", ""),
                row(k, 3, 4, "Lakeside Clinic", 3, "", "careers@lakeside.example", "", "", "", "<p>A clinic in Kisumu.</p>", "18", "2016", "", "", "", ""));
        String[] titles = {"Android Developer", "Accountant", "Sales Executive", "Registered Nurse", "Systems Administrator", "Credit Officer",
                "Marketing Assistant", "Lab Technician"}, desig = {"Developer", "Accounts", "Sales", "Nurse"};
        k = "job_id job_outline_id job_city_id job_cate_id job_title job_designation job_created_at job_apply_before job_type job_shift "
                + "job_vacancy job_salary job_experience job_skills job_qualification job_description user_source";
        jobs = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            LocalDate d = LocalDate.of(2024, 1, 1).plusDays(3L * i);
            jobs.add(row(k, i + 1, i % 3 + 1, (i + i / 4) % 4 + 1, i % 4 + 1, titles[i % 8], desig[i % 4], d, d.plusDays(30), i % 2 == 0 ? "Full Time/Permanent" : "Part Time",
                    i % 3 == 0 ? "Night Shift" : "Day Shift", i % 3 + 1, i % 5 == 0 ? "0" : (30000 + 1000 * i) + " KES", (i % 4 + 1) + "+ years", "<p>Teamwork</p>",
                    "<p>Diploma or degree</p>", "<p>" + companies.get(i % 3).get("outl_name") + " is hiring a " + titles[i % 8] + ".</p>", "app"));
        }
        users = list(row(USER, 1, "Jane Wanjiru", "jane@example.com", "secret1", 1, "+254 722 000001", "Female", 1, "", 0, 1, 1),
                row(USER, 2, "John Kamau", "john@example.com", "secret2", 2, "+254 722 000002", "Male", 1, "", 0, 0, 0),
                row(USER, 3, "Amina Hassan", "amina@example.com", "secret3", 2, "+254 722 000003", "Female", 1, "", 0, 0, 0),
                row(USER, 4, "Peter Okello", "peter@example.com", "secret4", 2, "+256 772 000004", "Male", 2, "", 0, 0, 0));
        app = row("app_name app_version app_developer app_email app_website app_phone app_description app_privacy_policy", "Kenya Jobs", "1.0",
                "Kenya Jobs team", "support@kenyajobs.example", "www.kenyajobs.example", "+254 700 000000",
                "<p>Find jobs and companies across Kenya.</p>", "<p>We keep your name, email and resume only to send your applications.</p>");
        likes = list(row("user_id outl_id", 3, 1));
        applies = list(row("job_id user_id", 25, 1));
    }

    static Row row(String keys, Object... vals) {
        Row m = new Row();
        String[] k = keys.split(" ");
        for (int i = 0; i < k.length; i++) m.put(k[i], String.valueOf(vals[i]));
        return m;
    }

    static List<Row> list(Row... rows) { return new ArrayList<>(Arrays.asList(rows)); }

    static Row copy(Row r, String... kv) {
        Row m = new Row();
        m.putAll(r);
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static List<Row> all(List<Row> t, String... kv) {
        List<Row> r = new ArrayList<>();
        for (Row x : t) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) ok &= kv[i + 1].equals(x.get(kv[i]));
            if (ok) r.add(x);
        }
        return r;
    }

    static Row find(List<Row> t, String... kv) {
        List<Row> r = all(t, kv);
        return r.isEmpty() ? null : r.get(0);
    }

    static String get(List<Row> t, String k, String v, String field) {
        Row r = find(t, k, v);
        return r == null ? "" : r.get(field);
    }

    static String n(List<Row> t, String k, String v) { return String.valueOf(all(t, k, v).size()); }

    static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    static JSONObject pick(Row r) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : r.keySet()) o.put(k, INTS.contains(k) ? (Object) toInt(r.get(k)) : r.get(k));
        return o;
    }

    static JSONObject env(boolean ok, String msg, int total, JSONArray data) throws Exception {
        return new JSONObject().put("status", ok ? "ok" : "failed").put("message", msg).put("total_records", total).put("data", data);
    }

    static JSONObject fail(String msg) throws Exception { return env(false, msg, 0, new JSONArray()); }

    static JSONObject one(Row r, String msg) throws Exception { return env(true, msg, 1, new JSONArray().put(pick(r))); }

    static JSONObject out(List<Row> rows, int page) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = page < 1 ? 0 : (page - 1) * 10; i < Math.min(rows.size(), page < 1 ? rows.size() : page * 10); i++) a.put(pick(rows.get(i)));
        return env(true, "Success", rows.size(), a);
    }

    static Row jobView(Row j) {
        Row v = copy(j, "city_name", get(cities, "city_id", j.get("job_city_id"), "city_name"), "cate_name", get(cats, "cate_id", j.get("job_cate_id"), "cate_name"),
                "total_apply", n(applies, "job_id", j.get("job_id")));
        v.putAll(find(companies, "outl_id", j.get("job_outline_id")));
        return v;
    }

    static Row companyView(Row c, String user) {
        String id = c.get("outl_id");
        Row h = find(users, "user_id", c.get("outl_user_id"));
        return copy(c, "user_name", h.get("user_name"), "user_email", h.get("user_email"), "user_source", "app",
                "city_name", get(cities, "city_id", c.get("outl_city_id"), "city_name"), "total_jobs", n(jobs, "job_outline_id", id),
                "outl_likes", n(likes, "outl_id", id), "outl_already_liked", find(likes, "user_id", user, "outl_id", id) == null ? "0" : "1");
    }

    static Row userView(Row u) {
        String id = u.get("user_id");
        Row c = find(companies, "outl_user_id", id), v = copy(u, "coun_name", get(countries, "coun_id", u.get("user_coun_id"), "coun_name"), "user_has_outline", c == null ? "0" : "1",
                "outl_id", c == null ? "" : c.get("outl_id"), "outl_name", c == null ? "" : c.get("outl_name"),
                "user_resume", "1".equals(u.get("user_has_resume")) ? HOST + "resume/" + id + ".pdf" : "");
        v.remove("user_password");
        return v;
    }

    static boolean is(Row j, String key, String want) { return want == null || want.isEmpty() || want.equals("0") || j.get(key).equals(want); }

    static Object api(String a, Row p) throws Exception {
        String u = p.getOrDefault("user_id", ""), jid = p.getOrDefault("job_id", ""), oid = p.getOrDefault("outl_id", "");
        Row user = find(users, "user_id", u), job = find(jobs, "job_id", jid), comp = find(companies, "outl_id", oid);
        List<Row> r = new ArrayList<>(), sorted = new ArrayList<>(jobs);
        sorted.sort(Comparator.comparing((Row j) -> j.get("job_created_at")).thenComparing(j -> toInt(j.get("job_id"))).reversed());
        int page = Math.max(1, toInt(p.getOrDefault("page", "1")));
        switch (a) {
            case "latest_jobs":
            case "search_jobs":
                String q = p.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
                for (Row j : sorted)
                    if (is(j, "job_city_id", p.get("city_id")) && is(j, "job_cate_id", p.get("cate_id")) && is(j, "job_outline_id", oid)
                            && (j.get("job_title") + " " + j.get("job_designation") + " " + j.get("job_description")).toLowerCase(Locale.ROOT).contains(q))
                        r.add(jobView(j));
                return out(r, page);
            case "company_list":
                for (Row c : companies) r.add(companyView(c, ""));
                return out(r, page);
            case "cat_list":
                for (Row c : cats) r.add(copy(c, "cate_totol_jobs", n(jobs, "job_cate_id", c.get("cate_id"))));
                return out(r, 0);
            case "isCountryId":
                JSONArray d = new JSONArray();
                for (Row c : cities) {
                    Row cn = find(countries, "coun_id", c.get("city_coun_id"));
                    d.put(pick(copy(c, "coun_name", cn.get("coun_name"), "coun_code", cn.get("coun_code"))));
                }
                return d;
            case "country_list":
                return out(countries, 0);
            case "company_jobs":
                for (Row j : all(sorted, "job_outline_id", oid)) r.add(jobView(j));
                return out(r, 0);
            case "job_applicants":
                for (Row x : all(applies, "job_id", jid)) r.add(userView(find(users, "user_id", x.get("user_id"))));
                return out(r, 0);
            case "job_detail":
                return job == null ? fail("No job found") : one(jobView(job), "Success");
            case "edit_job":
                if (job == null) return fail("No job found");
                for (String k : job.keySet()) if (p.containsKey(k) && !k.equals("job_id") && !k.equals("job_outline_id")) job.put(k, p.get(k));
                return env(true, "Job updated successfully", 1, new JSONArray());
            case "company_detail":
                return comp == null ? fail("No company found") : one(companyView(comp, u), "Success");
            case "like_company":
                if (user == null) return fail("Please sign in");
                if (comp == null) return fail("No company found");
                if (find(likes, "user_id", u, "outl_id", oid) != null) return fail("You have already liked this company");
                likes.add(row("user_id outl_id", u, oid));
                return one(row("outl_likes", n(likes, "outl_id", oid)), "Liked");
            case "user_profile":
                return user == null ? fail("No user found") : one(userView(user), "Success");
            case "app_details":
                return app == null ? fail("No app details") : one(app, "Success");
            case "user_login":
                for (Row x : users)
                    if (x.get("user_email").equalsIgnoreCase(p.getOrDefault("user_email", "").trim()) && x.get("user_password").equals(p.get("user_p")))
                        return one(userView(x), "Login successful");
                return fail("Invalid email or password");
            case "user_register":
                String email = p.getOrDefault("user_email", "").trim(), nm = p.getOrDefault("user_name", "").trim(), pw = p.getOrDefault("user_password", "");
                if (email.isEmpty() || nm.isEmpty() || pw.isEmpty()) return fail("Please fill all fields");
                for (Row x : users) if (x.get("user_email").equalsIgnoreCase(email)) return fail("Email already exists");
                Row nu = row(USER, users.size() + 1, nm, email, pw, p.getOrDefault("user_type", "1"), "", "", toInt(p.getOrDefault("user_coun_id", "")), "", 0, 0, 0);
                users.add(nu);
                return one(userView(nu), "Registered successfully");
            case "apply_job":
                if (user == null) return fail("Please sign in");
                if (job == null) return fail("No job found");
                if (find(applies, "job_id", jid, "user_id", u) == null) applies.add(row("job_id user_id", jid, u));
                return env(true, "Your application has been sent", 0, new JSONArray());
            default:
                return fail("Unknown action");
        }
    }

    static void parse(String s, Row p) {
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static byte[] pdf(String text) {
        String st = "BT /F1 14 Tf 20 100 Td (" + text.replaceAll("[^A-Za-z0-9 .,@-]", "") + ") Tj ET";
        String[] objs = {"/Type /Catalog /Pages 2 0 R", "/Type /Pages /Kids [3 0 R] /Count 1",
                "/Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >>",
                "/Length " + st.length() + " >>\nstream\n" + st + "\nendstream", "/Type /Font /Subtype /Type1 /BaseFont /Helvetica"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n"), x = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            x.append(String.format("%010d 00000 n \n", s.length()));
            s.append(i + 1).append(" 0 obj\n<< ").append(objs[i]).append(i == 3 ? "" : " >>").append("\nendobj\n");
        }
        int xref = s.length();
        s.append("xref\n0 6\n0000000000 65535 f \n").append(x).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return s.toString().getBytes(ISO_8859_1);
    }

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", path = ex.getRequestURI().getPath();
        byte[] body;
        try {
            Row p = new Row();
            parse(ex.getRequestURI().getRawQuery(), p);
            String action = p.isEmpty() ? "" : p.keySet().iterator().next();
            if ("POST".equals(ex.getRequestMethod())) parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            synchronized (ApiServer.class) {
                Row u = path.matches("/resume/\\d+\\.pdf") ? find(users, "user_id", path.replaceAll("\\D", ""), "user_has_resume", "1") : null;
                if (path.equals("/api.php")) {
                    body = new JSONObject().put("JOBS_APP", api(action, p)).toString().getBytes(UTF_8);
                } else if (u != null) {
                    type = "application/pdf";
                    body = pdf("Resume of " + u.get("user_name") + ", " + u.get("user_email"));
                } else if (path.equals("/forgot_password")) {
                    type = "text/html; charset=utf-8";
                    body = ("<html><body><h3>Forgot password</h3><p>Write to " + app.get("app_email") + " from your account's email.</p></body></html>").getBytes(UTF_8);
                } else {
                    code = 404;
                    body = "{}".getBytes(UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
