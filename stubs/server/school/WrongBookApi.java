/*
 * Stand-in server: the wrong-question book. The session's child's wrong questions by subject,
 * knowledge point, time range, kind and question type; hiding the ones learned; printing a choice
 * of them to a PDF (made with Apache PDFBox) that it serves. Part of the stand-in server.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;


import school.SchoolServer.ApiError;
import school.SchoolServer.Request;

class WrongBookApi {
    /** Days back that d_type reaches: 0 half a year, 1 a month, 2 three months, 4 a year; else (3) all. */
    private static final int[] RANGE = {180, 30, 90, Integer.MAX_VALUE, 365};
    private static final String[] KINDS = {"", "作业错题", "课堂错题"};
    private static final Map<String, String> TYPES = Map.of("1", "单选题", "2", "多选题", "3", "解答题", "7", "判断题");
    private static final int PAGE_SIZE = 10, LINES_PER_PAGE = 36, CHARS_PER_LINE = 40;

    static void register(SchoolServer server) {
        Store store = server.store;
        server.on("wrongbook/subjectlist", r -> {
            List<JsonObject> wrong = wrong(store, r, 3);
            JsonArray rows = new JsonArray();
            for (JsonElement e : store.list("subjects")) {
                String subject = e.getAsJsonObject().get("id").getAsString();
                long count = wrong.stream().filter(q -> subject(store, q).equals(subject)).count();
                if (count > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("subject_id", Integer.parseInt(subject));
                    row.addProperty("subject_name", e.getAsJsonObject().get("name").getAsString());
                    row.addProperty("count_num", String.valueOf(count));
                    rows.add(row);
                }
            }
            return Store.page(rows, r.getInt("page", 1), PAGE_SIZE);
        });
        server.on("wrongbook/lorelist", r -> {
            List<JsonObject> wrong = wrong(store, r, r.getInt("d_type", 3));
            JsonArray rows = new JsonArray();
            for (JsonElement e : store.list("wrong_lores")) {
                JsonObject lore = e.getAsJsonObject();
                List<String> ids = new ArrayList<>();
                for (JsonObject q : wrong) {
                    if (q.get("lore_id").equals(lore.get("id"))) {
                        ids.add(q.get("id").getAsString());
                    }
                }
                if (!ids.isEmpty() && lore.get("subject_id").getAsString().equals(r.get("subject_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("lore_id", lore.get("id").getAsString());
                    row.addProperty("lore_name", lore.get("name").getAsString());
                    row.addProperty("ids", String.join(",", ids));
                    row.addProperty("wrong_num", String.valueOf(ids.size()));
                    rows.add(row);
                }
            }
            return Store.page(rows, r.getInt("page", 1), PAGE_SIZE);
        });
        server.on("wrongbook/wronglist", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.get("ids")).split(","));
            int kind = r.getInt("w_type", 0), type = r.getInt("e_type", 0);
            JsonArray found = new JsonArray();
            for (JsonObject q : wrong(store, r, r.getInt("d_type", 3))) {
                if (ids.contains(q.get("id").getAsString()) && subject(store, q).equals(r.get("subject_id"))
                        && (kind == 0 || q.get("w_type").getAsInt() == kind)
                        && (type == 0 || q.get("exam_type").getAsInt() == type)) {
                    found.add(q);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonElement q : Store.page(found, r.getInt("page", 1), PAGE_SIZE)) {
                rows.add(row(store, r, q.getAsJsonObject()));
            }
            return rows;
        });
        server.on("wrongbook/hidewrong", r -> {
            question(store, r, r.get("w_id"), r.get("w_type")).addProperty("learned", true);
            return new JsonObject();
        });
        server.on("wrongbook/printwrong", r -> {
            List<JsonObject> chosen = new ArrayList<>();
            for (String item : String.valueOf(r.get("serial_number")).split(",")) {
                String[] idAndKind = item.split("-", 2);
                chosen.add(question(store, r, idAndKind[0], idAndKind.length > 1 ? idAndKind[1] : ""));
            }
            String student = r.session().student.get("id").getAsString();
            return store.serve(r.base, "wrong_" + student + ".pdf", pdf(chosen));
        });
    }

    /** The session's child's wrong questions not yet learned, of the last days of the d_type, newest first. */
    private static List<JsonObject> wrong(Store store, Request r, int dType) throws ApiError {
        String student = r.session().student.get("id").getAsString();
        int days = dType >= 0 && dType < RANGE.length ? RANGE[dType] : Integer.MAX_VALUE;
        List<JsonObject> wrong = new ArrayList<>();
        for (JsonElement e : store.list("wrong_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("student_id").getAsString().equals(student) && !q.has("learned")
                    && q.get("days").getAsInt() <= days) {
                wrong.add(q);
            }
        }
        wrong.sort(Comparator.comparingInt(q -> q.get("days").getAsInt()));
        return wrong;
    }

    /** One of the session's child's wrong questions not yet learned, by id and kind (w_type). */
    private static JsonObject question(Store store, Request r, String id, String kind) throws ApiError {
        for (JsonObject q : wrong(store, r, -1)) {
            if (q.get("id").getAsString().equals(id) && q.get("w_type").getAsString().equals(kind)) {
                return q;
            }
        }
        throw new ApiError("错题不存在");
    }

    private static String subject(Store store, JsonObject q) {
        return store.find("wrong_lores", "id", q.get("lore_id").getAsString()).get("subject_id").getAsString();
    }

    /** A WrongList row; its page (url, a path the app puts after its host) and image are served. */
    private static JsonObject row(Store store, Request r, JsonObject q) {
        String page = "wrong_" + q.get("id").getAsString() + ".html";
        store.files.put(page, ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + heading(q) + "</h3>"
                + q.get("topic").getAsString() + "<p>答案: " + q.get("answer").getAsString() + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "w_type", "exam_type", "topic"}) {
            row.addProperty(field, q.get(field).getAsString());
        }
        row.addProperty("img_url", q.has("img") ? store.serve(r.base, q.get("img").getAsString(), Store.picture(q.get("id").getAsInt())) : "");
        row.addProperty("wrong_time", LocalDateTime.now().minusDays(q.get("days").getAsInt())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        row.addProperty("url", "files/" + page);
        return row;
    }

    private static String heading(JsonObject q) {
        return TYPES.get(q.get("exam_type").getAsString()) + " / " + KINDS[q.get("w_type").getAsInt()];
    }


    /** The questions, each with its heading, text and answer, on A4 pages. */
    private static byte[] pdf(List<JsonObject> questions) {
        List<String> lines = new ArrayList<>();
        int n = 1;
        for (JsonObject q : questions) {
            lines.add(n++ + ". " + heading(q));
            String text = q.get("topic").getAsString().replaceAll("<[^>]*>", "");
            for (int i = 0; i < text.length(); i += CHARS_PER_LINE) {
                lines.add(text.substring(i, Math.min(text.length(), i + CHARS_PER_LINE)));
            }
            lines.add("答案: " + q.get("answer").getAsString());
            lines.add("");
        }
        try (PDDocument doc = new PDDocument()) {
            COSDictionary fonts = new COSDictionary();
            fonts.setItem("F1", songFont());
            for (int first = 0; first < lines.size(); first += LINES_PER_PAGE) {
                PDPage page = new PDPage(PDRectangle.A4);
                PDResources resources = new PDResources();
                resources.getCOSObject().setItem(COSName.FONT, fonts);
                page.setResources(resources);
                StringBuilder ops = new StringBuilder("BT /F1 12 Tf 20 TL 56 786 Td\n");
                for (String line : lines.subList(first, Math.min(lines.size(), first + LINES_PER_PAGE))) {
                    ops.append('<');
                    for (char c : line.toCharArray()) {
                        ops.append(String.format("%04X", (int) c));
                    }
                    ops.append("> Tj T*\n");
                }
                PDStream contents = new PDStream(doc);
                try (OutputStream out = contents.createOutputStream(COSName.FLATE_DECODE)) {
                    out.write(ops.append("ET\n").toString().getBytes(StandardCharsets.US_ASCII));
                }
                page.setContents(contents);
                doc.addPage(page);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Adobe's Song font for simplified Chinese, not embedded (readers bring it), with the text in
     * UCS-2 codes (UniGB-UCS2-H): Latin letters half as wide as Chinese ones.
     */
    private static COSDictionary songFont() {
        COSDictionary system = new COSDictionary();
        system.setString(COSName.REGISTRY, "Adobe");
        system.setString(COSName.ORDERING, "GB1");
        system.setInt(COSName.SUPPLEMENT, 2);
        COSDictionary descriptor = new COSDictionary();
        descriptor.setName(COSName.TYPE, "FontDescriptor");
        descriptor.setName(COSName.FONT_NAME, "STSong-Light");
        descriptor.setInt(COSName.FLAGS, 6);
        descriptor.setItem(COSName.FONT_BBOX, new PDRectangle(-25, -254, 1025, 1134));
        descriptor.setInt(COSName.ITALIC_ANGLE, 0);
        descriptor.setInt(COSName.ASCENT, 880);
        descriptor.setInt(COSName.DESCENT, -120);
        descriptor.setInt(COSName.CAP_HEIGHT, 880);
        descriptor.setInt(COSName.STEM_V, 93);
        COSDictionary cidFont = new COSDictionary();
        cidFont.setName(COSName.TYPE, "Font");
        cidFont.setName(COSName.SUBTYPE, "CIDFontType0");
        cidFont.setName(COSName.BASE_FONT, "STSong-Light");
        cidFont.setItem(COSName.CIDSYSTEMINFO, system);
        cidFont.setItem(COSName.FONT_DESC, descriptor);
        COSArray widths = new COSArray();
        for (int w : new int[]{1, 95, 500}) {
            widths.add(COSInteger.get(w));
        }
        cidFont.setItem(COSName.W, widths);
        COSArray descendants = new COSArray();
        descendants.add(cidFont);
        COSDictionary font = new COSDictionary();
        font.setName(COSName.TYPE, "Font");
        font.setName(COSName.SUBTYPE, "Type0");
        font.setName(COSName.BASE_FONT, "STSong-Light-UniGB-UCS2-H");
        font.setName(COSName.ENCODING, "UniGB-UCS2-H");
        font.setItem(COSName.DESCENDANT_FONTS, descendants);
        return font;
    }
}
