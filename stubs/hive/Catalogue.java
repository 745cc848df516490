/*
 * Part of the hive stand-in (see HiveServer): the crops its store offers, each with the stings it
 * uses and its script.
 */
package hive;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    /** One crop of the store. */
    static final class Crop {
        final String slug;
        final String name;
        final String shortDescription;
        final String longDescription;
        final int version;
        final List<String> usedStings;
        final String script;
        int subscribers;

        Crop(String slug, String name, String shortDescription, String longDescription, int version,
             List<String> usedStings, String script) {
            this.slug = slug;
            this.name = name;
            this.shortDescription = shortDescription;
            this.longDescription = longDescription;
            this.version = version;
            this.usedStings = usedStings;
            this.script = script;
        }

        String location() {
            return "crops/" + slug;
        }
    }

    static final String OWNER = "hive";
    /** Script lines that log each answer of a completed form as "key=value". */
    private static final String RESULT_LOGGER = "form.onResult(function (data) {\n"
            + "    var keys = data.results.keySet().toArray();\n"
            + "    for (var i = 0; i < keys.length; i++) {\n"
            + "        log.info(keys[i] + '=' + data.results.get(keys[i]));\n"
            + "    }\n"
            + "});\n";
    static final String BEGIN = "2026-01-01T00:00:00+0000";
    static final String END = "2027-12-31T23:59:59+0000";

    /** The crops by slug, in the order the store lists them. */
    static Map<String, Crop> crops() {
        Map<String, Crop> crops = new LinkedHashMap<>();
        for (Crop crop : Arrays.asList(
                new Crop("wifi-survey", "Wifi survey",
                        "Records the Wi-Fi network the phone is connected to.",
                        "Every 15 minutes, saves the SSID and signal strength of the current network and uploads them.", 2,
                        Arrays.asList("wifi", "timer", "recorder"),
                        "var wifi = require('wifi');\n"
                                + "var recorder = require('recorder');\n"
                                + "var log = require('log');\n"
                                + "require('timer').every('15 min', function () {\n"
                                + "    recorder.save({ssid: wifi.ssid(), rssi: wifi.rssi(), network: 'wifi ' + wifi.ssid()});\n"
                                + "    log.info('saved ' + wifi.ssid());\n"
                                + "    recorder.sync();\n"
                                + "});\n"),
                new Crop("noise-walk", "Noise walk",
                        "Asks where the street is loud.",
                        "On each location change of more than 50 m, saves the position.", 1,
                        Arrays.asList("location", "recorder"),
                        "var recorder = require('recorder');\n"
                                + "require('location').onLocationChanged({distance: 50}, function (position) {\n"
                                + "    recorder.save({latitude: position.latitude, longitude: position.longitude});\n"
                                + "});\n"),
                new Crop("daily-light", "Daily light",
                        "Measures the light around the phone at noon.",
                        "At noon every day, saves the luminosity and shows a notification.", 3,
                        Arrays.asList("light", "timer", "recorder", "notification"),
                        "var light = require('light');\n"
                                + "var recorder = require('recorder');\n"
                                + "require('timer').at('12:00 pm', function () {\n"
                                + "    recorder.save({luminosity: light.luminosity()});\n"
                                + "    require('notification').create('Daily light', 'Measured', false).show();\n"
                                + "});\n"),
                new Crop("street-survey", "Street survey",
                        "Asks about the street you walk in.",
                        "Shows a one-page form and logs the answers.", 1,
                        Arrays.asList("recorder"),
                        "var log = require('log');\n"
                                + "var form = require('form');\n"
                                + RESULT_LOGGER
                                + "form.singlePage('Street survey')\n"
                                + "    .textfield('name', 'Your name', true)\n"
                                + "    .numberfield('age', 'Your age', false)\n"
                                + "    .checkbox('pets', 'Pets at home', false, ['cat', 'dog'])\n"
                                + "    .radiobutton('transport', 'How you came', false, ['bike', 'bus'])\n"
                                + "    .datepicker('day', 'Day of the walk', false)\n"
                                + "    .picture('photo', 'The street', false)\n"
                                + "    .show();\n"),
                new Crop("commute-diary", "Commute diary",
                        "Asks about your commute, page by page.",
                        "Shows a two-page form, with a clip and a sound of the trip, and logs the answers.", 1,
                        Arrays.asList("recorder"),
                        "var log = require('log');\n"
                                + "var form = require('form');\n"
                                + RESULT_LOGGER
                                + "var diary = form.multiPage();\n"
                                + "diary.set(diary.page('Trip').textfield('from', 'Where from', true),\n"
                                + "    diary.page('Media').video('clip', 'A short clip', false, '30 s')\n"
                                + "        .sound('noise', 'The noise', false, '10 s'));\n"
                                + "diary.show();\n"),
                new Crop("street-noise", "Street noise",
                        "Charts and maps the noise of streets.",
                        "Keeps noise levels by street and shows them as charts and as a heatmap.", 1,
                        Arrays.asList("visualization"),
                        "var vis = require('visualization');\n"
                                + "var byStreet = function (widget, entries) {\n"
                                + "    var data = {noise: []};\n"
                                + "    for (var i = 0; i < entries.length; i++) {\n"
                                + "        data.noise.push({x: entries[i].street, y: entries[i].db});\n"
                                + "    }\n"
                                + "    widget.setData(data);\n"
                                + "};\n"
                                + "var charts = [vis.addBarChart('Noise by street', byStreet),\n"
                                + "    vis.addLineChart('Noise along the walk', byStreet),\n"
                                + "    vis.addPieChart('Share of the noise', byStreet)];\n"
                                + "var map = vis.addMap('Noise map', function (widget, entries) {\n"
                                + "    widget.addHeatmapOverlay('noise', entries);\n"
                                + "});\n"
                                + "var walk = [{street: 'Main', db: 62, latitude: 50.6049, longitude: 3.1494, value: 62},\n"
                                + "    {street: 'Mill', db: 48, latitude: 50.6052, longitude: 3.1501, value: 48}];\n"
                                + "for (var i = 0; i < walk.length; i++) {\n"
                                + "    for (var c = 0; c < charts.length; c++) {\n"
                                + "        charts[c].store(walk[i]);\n"
                                + "    }\n"
                                + "    map.store(walk[i]);\n"
                                + "}\n"),
                new Crop("step-counter", "Step counter (beta)",
                        "Counts steps every hour.",
                        "A beta crop: its script calls a step API that no sting offers yet.", 1,
                        Arrays.asList("timer", "recorder"),
                        "var recorder = require('recorder');\n"
                                + "recorder.save({steps: stepCount()});\n"))) {
            crops.put(crop.slug, crop);
        }
        return crops;
    }

    private Catalogue() {
    }
}
