/*
 * Test stand-in, not app code: a plain replacement for the mesh access points the app talks to,
 * written from the app's own callers (api/SsdpSearchClient, base/Model, api/JsonRpcModel,
 * util/ParseUtilities, the schedulers). Each access point answers SSDP M-SEARCH on UDP port 1900 and
 * serves rootDesc.xml, topology.txt, friendly-info.txt and JSON-RPC on HTTP port 80 of its own
 * loopback address; the first address is the gateway. A second address stands in for the
 * placeholder hosts of Configuration (captive portal, update check, log upload).
 */
package com.mivino.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MeshStandIn {

    public static final String GATEWAY_CLIENT_MAC = "02:00:00:00:10:01";
    public static final String NODE_CLIENT_MAC = "02:00:00:00:10:02";
    public static final String GUEST_CLIENT_MAC = "02:00:00:00:10:03";

    private static final String API_VERSION = "1.4.0";
    private static final String MESH_ID = "mesh-1";
    private static final List<String> OPEN_METHODS = Arrays.asList("get_version", "get_system", "login", "get_configuration", "get_capabilities");

    /** mac, index of the access point it is on, bss ("G" = guest network), band, friendly name, ip */
    private static final String[][] CLIENTS = {
            {GATEWAY_CLIENT_MAC, "0", "0", "5", "Laptop", "192.168.1.10"},
            {NODE_CLIENT_MAC, "1", "0", "2", "Phone", "192.168.1.11"},
            {GUEST_CLIENT_MAC, "0", "G", "2", "Guest tablet", "192.168.1.12"}};

    private final List<AccessPoint> accessPoints = new ArrayList<>();
    private final String hostsAddress;
    private final int hostsPort;
    private final File uploadFolder;
    private final long startMillis = System.currentTimeMillis();
    private final Set<String> offlineClients = new HashSet<>();
    private HttpServer hostsServer;
    private String updatesJson;
    private int uploadCount;

    private class AccessPoint {
        final String ip;
        final int index;
        final Map<String, JsonObject> state = new HashMap<>();
        final Set<String> tokens = new HashSet<>();
        final List<JsonObject> requests = new ArrayList<>();
        boolean alive = true;
        DatagramSocket ssdpSocket;
        HttpServer httpServer;

        AccessPoint(String ip, int index) {
            this.ip = ip;
            this.index = index;
            state.put("get_system", parse("{\"name\":\"Node " + (index + 1) + "\",\"model\":\"Mesh AP\",\"firmware\":\"1.4.0\",\"mac\":\"" + mac()
                    + "\",\"is_default_placeholder\":false,\"mesh_id\":\"" + MESH_ID + "\"}"));
            state.put("get_my_network", parse("{\"is_enabled\":true,\"name\":\"HomeNet\",\"password\":\"homepass123\"}"));
            state.put("get_guest_network", parse("{\"is_enabled\":true,\"name\":\"HomeNet-Guest\",\"password\":\"guestpass123\",\"is_timeout_enabled\":false,\"timeout_duration\":0,\"client_total\":0}"));
            state.put("get_energy_saving", parse("{\"is_enabled\":false,\"plan\":[]}"));
            state.put("get_stats", parse("{\"is_dc_enabled\":false,\"url\":null}"));
            state.put("get_configuration", parse("{\"min_app_version\":\"1.0.0\",\"is_box_managable\":true}"));
            state.put("get_parental_control", parse("{\"is_enabled\":true,\"utc\":true,\"plans\":[]}"));
            state.put("get_capabilities", parse("{\"parental_control\":{\"supported\":true}}"));
        }

        String mac() {
            return String.format("02:00:00:00:%02x:05", index + 1);
        }

        String mac2g() {
            return String.format("02:00:00:00:%02x:02", index + 1);
        }

        String serial() {
            return "SN" + (1000 + index + 1);
        }

        void open() throws IOException {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ip), 80), 0);
            httpServer.createContext("/rootDesc.xml", exchange -> reply(exchange, 200, "text/xml", rootDesc(this)));
            httpServer.createContext("/topology.txt", exchange -> reply(exchange, 200, "text/plain", topology(this)));
            httpServer.createContext("/friendly-info.txt", exchange -> reply(exchange, 200, "text/plain", friendlyInfo(this)));
            httpServer.createContext("/cgi-bin/jsonrpc", exchange -> reply(exchange, 200, "application/json",
                    jsonRpc(this, parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString()));
            httpServer.start();
        }
    }

    public MeshStandIn() {
        this(Arrays.asList("127.0.0.2", "127.0.0.3"), "127.0.0.9", 80, new File("target/standin-uploads"));
    }

    /**
     * @param apAddresses loopback addresses of the access points, the gateway first
     * @param hostsAddress address the hosts file maps the placeholder hosts to
     * @param uploadFolder where the bodies of log uploads are stored
     */
    public MeshStandIn(List<String> apAddresses, String hostsAddress, int hostsPort, File uploadFolder) {
        for (String ip : apAddresses) {
            accessPoints.add(new AccessPoint(ip, accessPoints.size()));
        }
        this.hostsAddress = hostsAddress;
        this.hostsPort = hostsPort;
        this.uploadFolder = uploadFolder;
    }

    public synchronized void start() throws IOException {
        for (AccessPoint ap : accessPoints) {
            startAccessPoint(ap);
        }
        uploadFolder.mkdirs();
        hostsServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(hostsAddress), hostsPort), 0);
        hostsServer.createContext("/", this::handleHosts);
        hostsServer.start();
    }

    public void stop() {
        List<HttpServer> servers = new ArrayList<>();
        synchronized (this) {
            for (AccessPoint ap : accessPoints) {
                ap.ssdpSocket.close();
                if (ap.alive) {
                    servers.add(ap.httpServer);
                }
            }
            servers.add(hostsServer);
        }
        // outside the lock: HttpServer.stop waits for its dispatcher thread, which may be waiting for the lock
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** The JSON-RPC requests the access point received so far, oldest first. */
    public synchronized List<JsonObject> getRequests(String ip) {
        return new ArrayList<>(find(ip).requests);
    }

    /** What the access point would answer now to a get_ method, e.g. "get_guest_network". */
    public synchronized JsonObject getState(String ip, String getMethod) {
        return find(ip).state.get(getMethod).deepCopy();
    }

    /** A dead access point neither answers SSDP nor HTTP, and drops out of the other nodes' topology. */
    public void setAlive(String ip, boolean alive) throws IOException {
        HttpServer server;
        synchronized (this) {
            AccessPoint ap = find(ip);
            if (ap.alive == alive) {
                return;
            }
            ap.alive = alive;
            if (alive) {
                ap.open();
                return;
            }
            server = ap.httpServer;
        }
        server.stop(0);
    }

    /** Adds a node (no clients) that joins the mesh at once. */
    public synchronized void addNode(String ip) throws IOException {
        AccessPoint ap = new AccessPoint(ip, accessPoints.size());
        accessPoints.add(ap);
        startAccessPoint(ap);
    }

    public synchronized void setConfiguration(String minAppVersion, boolean boxManagable) {
        for (AccessPoint ap : accessPoints) {
            JsonObject configuration = ap.state.get("get_configuration");
            configuration.addProperty("min_app_version", minAppVersion);
            configuration.addProperty("is_box_managable", boxManagable);
        }
    }

    /** Whether get_system reports the network settings as the factory default (is_default_placeholder). */
    public synchronized void setDefaultPlaceholder(boolean defaultPlaceholder) {
        for (AccessPoint ap : accessPoints) {
            ap.state.get("get_system").addProperty("is_default_placeholder", defaultPlaceholder);
        }
    }

    /** Every token handed out so far becomes unknown (error 10010). */
    public synchronized void invalidateTokens() {
        for (AccessPoint ap : accessPoints) {
            ap.tokens.clear();
        }
    }

    /** An offline client is left out of topology.txt. */
    public synchronized void setClientOnline(String mac, boolean online) {
        if (online) {
            offlineClients.remove(mac);
        } else {
            offlineClients.add(mac);
        }
    }

    /** Body of GET /updates.json on the hosts address; null answers 404. */
    public synchronized void setUpdatesJson(String body) {
        updatesJson = body;
    }

    private void startAccessPoint(AccessPoint ap) throws IOException {
        ap.ssdpSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ap.ip), 1900));
        Thread thread = new Thread(() -> receiveSsdp(ap.ssdpSocket), "ssdp-" + ap.ip);
        thread.setDaemon(true);
        thread.start();
        if (ap.alive) {
            ap.open();
        }
    }

    /**
     * The access points share one link: a search that reaches any of them is answered by every
     * live one, each from its own address, as a multicast search would be.
     */
    private void receiveSsdp(DatagramSocket socket) {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                if (!new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).startsWith("M-SEARCH")) {
                    continue;
                }
                synchronized (this) {
                    for (AccessPoint ap : accessPoints) {
                        if (ap.alive) {
                            byte[] data = ("HTTP/1.1 200 OK\r\n"
                                    + "CACHE-CONTROL: max-age=120\r\n"
                                    + "ST: upnp:rootdevice\r\n"
                                    + "USN: uuid:" + ap.serial() + "::upnp:rootdevice\r\n"
                                    + "EXT:\r\n"
                                    + "SERVER: Linux UPnP/1.1 MeshAP/1.0\r\n"
                                    + "Location: http://" + ap.ip + "/rootDesc.xml\r\n"
                                    + "\r\n").getBytes(StandardCharsets.UTF_8);
                            ap.ssdpSocket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
                        }
                    }
                }
            } catch (IOException e) {
                // socket closed by stop()
            }
        }
    }

    private synchronized String rootDesc(AccessPoint ap) {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n<device>\n"
                + "<deviceType>urn:schemas-upnp-org:device:InternetGatewayDevice:1</deviceType>\n"
                + "<friendlyName>" + ap.state.get("get_system").get("name").getAsString() + "</friendlyName>\n"
                + "<serialNumber>" + ap.serial() + "</serialNumber>\n"
                + "</device>\n</root>\n";
    }

    /**
     * The node's own config row first, then each other live node with a mesh link to it (rates in Mbps,
     * as the map prints them), then its clients (rates in kbps).
     */
    private synchronized String topology(AccessPoint ap) {
        long s = seconds();
        StringBuilder text = new StringBuilder(configRow(ap, s));
        for (AccessPoint other : accessPoints) {
            if (other != ap && other.alive) {
                text.append(configRow(other, s));
                text.append(row("type", "mesh", "ownaddr", ap.mac(), "uptime", 900 + s, "dev", "wl1", "mac", other.mac(),
                        "qual", 90, "band", 5, "nss", 2, "snr", 45, "rxpr", 866, "txpr", 866, "mrxpr", 866, "mtxpr", 866,
                        "rssi", -450, "rxbytes", 9000000 + s * 500000, "rxpkt", 9000 + s * 500, "rxmcast", 100 + s,
                        "txbytes", 9000000 + s * 500000, "txpkt", 9000 + s * 500, "bss", 1, "sbfr", 1, "sbfe", 1, "mbfr", 0, "mbfe", 0));
            }
        }
        for (String[] client : CLIENTS) {
            if (Integer.parseInt(client[1]) == ap.index && !offlineClients.contains(client[0])) {
                text.append(row("type", "sta", "ownaddr", ap.mac(), "uptime", 300 + s, "dev", client[3].equals("5") ? "wl1" : "wl0",
                        "mac", client[0], "qual", 80, "band", client[3], "nss", 2, "snr", 40, "rxpr", 433000, "txpr", 433000,
                        "mrxpr", 866000, "mtxpr", 866000, "rssi", -550, "rxbytes", 2000000 + s * 125000, "rxpkt", 2000 + s * 125,
                        "rxmcast", 10 + s, "txbytes", 5000000 + s * 250000, "txpkt", 5000 + s * 250, "bss", client[2],
                        "sbfr", 1, "sbfe", 0, "mbfr", 0, "mbfe", 0));
            }
        }
        return text.toString();
    }

    private synchronized String friendlyInfo(AccessPoint ap) {
        long s = seconds();
        StringBuilder text = new StringBuilder();
        for (String[] client : CLIENTS) {
            if (Integer.parseInt(client[1]) == ap.index) {
                text.append(row("type", "hostinfo", "ownaddr", ap.mac(), "uptime", 300 + s, "mac", client[0], "rtime", s,
                        "friendlyname", client[4], "dhcpname", client[4].toLowerCase().replace(' ', '-'), "ip", client[5]));
            }
        }
        return text.toString();
    }

    private String configRow(AccessPoint ap, long s) {
        int gateway = ap.index == 0 ? 1 : 0;
        return row("type", "config", "ownaddr", ap.mac(), "ownaddr2g", ap.mac2g(), "ipaddr", ap.ip, "gw", gateway, "master", gateway,
                "uptime", 1000 + s, "cca", 20, "cca2g", 35, "channel", 36, "channel2g", 6, "fwversion", "1.4.0", "apibuild", 140,
                "rxbytes", 20000000 + s * 750000, "rxpkt", 20000 + s * 750, "rxmcast", 500 + s,
                "txbytes", 30000000 + s * 1000000, "txpkt", 30000 + s * 1000);
    }

    private static String row(Object... keysAndValues) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            line.append(i == 0 ? "" : ",").append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        return line.append('\n').toString();
    }

    private synchronized JsonObject jsonRpc(AccessPoint ap, JsonObject request) {
        ap.requests.add(request.deepCopy());
        String method = request.get("method").getAsString();
        JsonObject params = request.get("params") != null && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
        JsonObject response = new JsonObject();
        response.addProperty("version", API_VERSION);
        response.add("id", request.get("id"));
        JsonObject result = new JsonObject();
        String getMethod = method.replaceFirst("^update_", "get_");
        if (method.equals("login")) {
            if (!"admin".equals(string(params, "username")) || !"".equals(string(params, "password"))) {
                return error(response, 10009, "Login failed");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            ap.tokens.add(token);
            result.addProperty("token", token);
        } else if (!OPEN_METHODS.contains(method) && !ap.tokens.contains(string(params, "token"))) {
            return error(response, 10010, "Invalid token");
        } else if (method.equals("get_version")) {
            result.addProperty("version", API_VERSION);
        } else if (!ap.state.containsKey(getMethod)) {
            return error(response, -32601, "Method not found");
        } else if (method.startsWith("update_")) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                if (!entry.getKey().equals("token") && !entry.getKey().equals("type")) {
                    // update_energy_saving sends "plans", get_energy_saving answers "plan"
                    boolean energyPlans = method.equals("update_energy_saving") && entry.getKey().equals("plans");
                    ap.state.get(getMethod).add(energyPlans ? "plan" : entry.getKey(), entry.getValue());
                }
            }
            result.addProperty("status", "ok");
        } else {
            result = ap.state.get(method).deepCopy();
            if (method.equals("get_guest_network")) {
                result.addProperty("client_total", guestClientTotal());
            }
        }
        response.add("result", result);
        return response;
    }

    private int guestClientTotal() {
        int total = 0;
        for (String[] client : CLIENTS) {
            int index = Integer.parseInt(client[1]);
            if (client[2].equals("G") && index < accessPoints.size() && accessPoints.get(index).alive && !offlineClients.contains(client[0])) {
                total++;
            }
        }
        return total;
    }

    private static JsonObject error(JsonObject response, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        response.add("error", error);
        return response;
    }

    private static String string(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Captive portal (any GET), update check (GET /updates.json) and log uploads (any POST). */
    private void handleHosts(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (this) {
            if (exchange.getRequestMethod().equals("POST")) {
                Files.write(new File(uploadFolder, "upload-" + (++uploadCount)).toPath(), body);
                reply(exchange, 200, "text/plain", "OK");
            } else if (exchange.getRequestURI().getPath().equals("/updates.json")) {
                reply(exchange, updatesJson == null ? 404 : 200, "application/json", updatesJson == null ? "" : updatesJson);
            } else {
                reply(exchange, 200, "text/html", "<html><body>OK</body></html>");
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private AccessPoint find(String ip) {
        for (AccessPoint ap : accessPoints) {
            if (ap.ip.equals(ip)) {
                return ap;
            }
        }
        throw new IllegalArgumentException("No access point at " + ip);
    }

    private long seconds() {
        return (System.currentTimeMillis() - startMillis) / 1000;
    }

    private static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** Runs the stand-in on its default addresses until the process is killed. */
    public static void main(String[] args) throws IOException {
        new MeshStandIn().start();
        System.out.println("Mesh stand-in: access points on 127.0.0.2 and 127.0.0.3, hosts on 127.0.0.9:80");
    }
}
