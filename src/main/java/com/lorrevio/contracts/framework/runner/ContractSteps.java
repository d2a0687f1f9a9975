/*
 * Runs a JSON contract file as an HTTP check: runTest reads the file, sends a request built
 * through fill, asserts the status and the listed response fields, and saves extracted fields. The
 * static extracted map feeds later requests through ${name} placeholders. The static stopped flag
 * skips every later contract after a stopping failure, so dependent tests must run in order.
 */
package com.lorrevio.contracts.framework.runner;

import com.lorrevio.contracts.framework.filters.ContractInfo;
import com.lorrevio.contracts.framework.models.ContractAnnotationData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.junit.Assert;
import org.junit.Assume;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContractSteps {

    // Static: the rule makes a new ContractSteps for each test.
    private static final Map<String, String> extracted = new HashMap<>();
    private static boolean stopped;

    public void runTest(ContractAnnotationData annotationData) throws IOException, ParseException {
        ContractInfo contractInfo = annotationData.getContractInfo();
        // A missing or disabled contract, or an earlier stopping failure, skips the test rather
        // than failing it.
        Assume.assumeTrue(contractInfo != null && contractInfo.enabled() && !stopped);
        String file = String.join("/", "contracts", contractInfo.serviceName(), contractInfo.apiName(),
                contractInfo.scenarioName(), contractInfo.contractName()) + ".json";
        try {
            Map<?, ?> contract = (Map<?, ?>) new JSONParser().parse(Files.readString(Path.of(file)));
            // The base URL is the <serviceName>.url system property, and the contract must have a
            // path because fill dereferences it.
            URL url = new URL(System.getProperty(contractInfo.serviceName() + ".url") + fill(contract.get("path")));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod((String) contract.get("method"));
            if (contract.get("body") != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(fill(contract.get("body")).getBytes(UTF_8));
            }
            int status = connection.getResponseCode();
            // json-simple parses integers as Long, hence the cast.
            Assert.assertEquals(file + ": status", (long) contract.get("status"), status);
            // getInputStream throws on error statuses, so 4xx and 5xx bodies come from the error
            // stream.
            byte[] body = (status >= 400 ? connection.getErrorStream() : connection.getInputStream()).readAllBytes();
            JSONObject actual = new JSONObject(new String(body, UTF_8));
            Map<?, ?> response = (Map<?, ?>) contract.get("response");
            if (response != null) {
                // Values are compared as strings, so a Long 7 from the contract matches an Integer
                // 7 in the response, and a missing field reads as null.
                response.forEach((field, value) -> Assert.assertEquals(file + ": " + field,
                        String.valueOf(value), String.valueOf(actual.opt((String) field))));
            }
            if (annotationData.getExtractInfo() != null) {
                for (String field : annotationData.getExtractInfo().extractField()) {
                    extracted.put(field, String.valueOf(actual.get(field)));
                }
            }
        } catch (AssertionError | IOException e) {
            // Only assertion and I/O failures reach here; the contract's or the feature's
            // stopOnFailure then skips every later test.
            stopped = contractInfo.stopOnFailure()
                    || annotationData.getFeatureInfo() != null && annotationData.getFeatureInfo().stopOnFailure();
            throw e;
        }
    }

    /**
     * Replaces each ${key} with its extracted value, so "/users/${id}" with id=7 gives "/users/7".
     * Unknown placeholders stay as written, and null text throws.
     */
    private static String fill(Object text) {
        String filled = text.toString();
        for (Map.Entry<String, String> entry : extracted.entrySet()) {
            filled = filled.replace("${" + entry.getKey() + "}", entry.getValue());
        }
        return filled;
    }
}
