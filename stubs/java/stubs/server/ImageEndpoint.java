package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the images source (handshake source "images", src 130):
 * GET /images/{issuer}/{id}?w=&h=. Answers a PNG placeholder of the size class nearest to the
 * larger side asked (16 to 1024 px, in the shape nearest to the asked proportions). The
 * placeholders are made when the server starts: a plain grey field with a darker frame, one per
 * size class and shape.
 */
public final class ImageEndpoint implements Endpoint {

    static final int[] SIZES = {16, 32, 64, 128, 256, 512, 1024};
    /** width:height shapes made: square, landscape 3:2 and 16:9, portrait 2:3 and 9:16 */
    static final String[] SHAPES = {"1:1", "3:2", "16:9", "2:3", "9:16"};

    private final Map<String, byte[]> placeholders = new LinkedHashMap<>();

    public ImageEndpoint() {
        for (int size : SIZES) {
            for (String shape : SHAPES) {
                placeholders.put(size + "/" + shape, png(size, shape));
            }
        }
    }

    @Override
    public String path() {
        return "/images/";
    }

    @Override
    public void handle(HttpExchange exchange, Request request, DataSet data) throws IOException {
        if (!"GET".equals(request.method)) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        String[] parts = request.path.substring(path().length()).split("/");
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            StubServer.sendError(exchange, 404, "no image " + request.path);
            return;
        }
        int width = size(request.param("w"));
        int height = size(request.param("h"));
        String shape = "1:1";
        if (width > 0 && height > 0) {
            // the shape whose proportions are nearest to those asked
            double best = Double.MAX_VALUE;
            for (String s : SHAPES) {
                String[] ratio = s.split(":");
                double distance = Math.abs(Math.log((double) width / height * Integer.parseInt(ratio[1]) / Integer.parseInt(ratio[0])));
                if (distance < best) {
                    best = distance;
                    shape = s;
                }
            }
        }
        int wanted = Math.max(width, height);
        int size = SIZES[SIZES.length / 2];
        if (wanted > 0) {
            size = SIZES[SIZES.length - 1];
            for (int s : SIZES) {
                if (s >= wanted) {
                    size = s;
                    break;
                }
            }
        }
        StubServer.send(exchange, 200, "image/png", placeholders.get(size + "/" + shape));
    }

    private static int size(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] png(int size, String shape) {
        String[] ratio = shape.split(":");
        int rw = Integer.parseInt(ratio[0]);
        int rh = Integer.parseInt(ratio[1]);
        int width = rw >= rh ? size : Math.max(1, size * rw / rh);
        int height = rh >= rw ? size : Math.max(1, size * rh / rw);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(new Color(0xDD, 0xDD, 0xDD));
            g.fillRect(0, 0, width, height);
            g.setColor(new Color(0xAA, 0xAA, 0xAA));
            g.drawRect(0, 0, width - 1, height - 1);
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
