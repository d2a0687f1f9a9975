/*
 * Checks the contract rule end to end: a local HTTP server echoes requests, and the nested Example
 * class runs six contract tests in name order under JUnitCore. The test then asserts the counts of
 * failures and skips.
 */
package com.lorrevio.contracts.framework.filters;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Assert;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runners.MethodSorters;

public class ContractAnnotationProcessorRuleTest {

    /**
     * Name ordering matters: a_create extracts id before the later contracts run, and d_broken
     * runs before e_skipped.
     */
    @FeatureInfo(name = "echo", stopOnFailure = true)
    @FixMethodOrder(MethodSorters.NAME_ASCENDING)
    public static class Example {
        @Rule
        public ContractAnnotationProcessorRule rule = new ContractAnnotationProcessorRule();

        @Test
        @ContractInfo(serviceName = "echo", apiName = "users", scenarioName = "create", contractName = "create")
        @ExtractInfo(extractField = {"id"})
        public void a_create() {
        }

        @Test
        @ContractInfo(serviceName = "echo", apiName = "users", scenarioName = "read", contractName = "read")
        public void b_read() {
        }

        @Test
        @ContractInfo(serviceName = "echo", contractName = "missing", enabled = false)
        public void c_disabled() {
        }

        @Test
        @ContractInfo(serviceName = "echo", contractName = "text")
        public void c_text() {
        }

        @Test
        @ContractInfo(serviceName = "echo", apiName = "users", scenarioName = "broken", contractName = "broken")
        public void d_broken() {
        }

        @Test
        @ContractInfo(serviceName = "echo", apiName = "users", scenarioName = "read", contractName = "read")
        public void e_skipped() {
        }
    }

    @Test
    public void runsContractsThroughTheRule() throws Exception {
        // Echoes a request's body with 201, or its path with 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] sent = exchange.getRequestBody().readAllBytes();
            byte[] body = sent.length > 0 ? sent : ("{\"path\": \"" + exchange.getRequestURI() + "\"}").getBytes();
            exchange.sendResponseHeaders(sent.length > 0 ? 201 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // ContractSteps builds URLs from the echo.url property, so it must point at the chosen
        // port before the run.
        System.setProperty("echo.url", "http://localhost:" + server.getAddress().getPort());
        // Running Example through JUnitCore records its failures in the Result instead of failing
        // this test.
        Result result = JUnitCore.runClasses(Example.class);
        server.stop(0);

        // The expected failures are c_text and d_broken. The skips are c_disabled, through enabled
        // = false, and e_skipped, which repeats b_read's contract and is skipped only by the stop
        // flag that d_broken sets under the feature's stopOnFailure. So c_text's failure must
        // leave that flag unset.
        Assert.assertEquals(2, result.getFailureCount());
        Assert.assertEquals(2, result.getAssumptionFailureCount());
    }
}
