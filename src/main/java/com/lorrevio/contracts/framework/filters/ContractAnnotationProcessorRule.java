/*
 * A JUnit 4 rule that replaces each test's body with a contract run driven by annotations. The
 * rule reads ContractInfo and ExtractInfo from the test method and FeatureInfo from the test
 * class. It bundles them into one ContractAnnotationData and passes that to ContractSteps.runTest.
 * The wrapped base statement is never evaluated, so the runner step runs in its place.
 */
package com.lorrevio.contracts.framework.filters;

import com.lorrevio.contracts.framework.models.ContractAnnotationData;
import com.lorrevio.contracts.framework.runner.ContractSteps;

import java.io.IOException;

import org.json.JSONException;
import org.json.simple.parser.ParseException;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContractAnnotationProcessorRule implements TestRule {

    private static final Logger log = LoggerFactory.getLogger(ContractAnnotationProcessorRule.class);

    @Override
    public Statement apply(final Statement base, final Description description) {
        // Method annotations are read once, when the rule is applied. Either is null if the method
        // lacks it, and the null is passed on as is.
        ContractInfo contractInfo = description.getAnnotation(ContractInfo.class);
        ExtractInfo extractInfo = description.getAnnotation(ExtractInfo.class);

        return new Statement() {
            @Override
            public void evaluate() throws IOException, ParseException {
                ContractAnnotationData annotationData = new ContractAnnotationData();
                annotationData.setContractInfo(contractInfo);
                annotationData.setExtractInfo(extractInfo);
                // The class-level annotation is read at evaluation time from the test class and is
                // null if the class is not annotated.
                annotationData.setFeatureInfo(description.getTestClass().getAnnotation(FeatureInfo.class));

                // Each evaluation builds its own ContractSteps, so runs share no step state.
                ContractSteps step = new ContractSteps();
                try {
                    step.runTest(annotationData);
                } catch (ParseException e) {
                    throw e;
                } catch (JSONException e) {
                    throw e;
                }
            }
        };
    }
}
