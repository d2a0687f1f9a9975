package com.lorrevio.contracts.framework.models;

import com.lorrevio.contracts.framework.filters.ContractInfo;
import com.lorrevio.contracts.framework.filters.ExtractInfo;
import com.lorrevio.contracts.framework.filters.FeatureInfo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ContractAnnotationData {
    /**
     * Each field is null when the test method, or class for featureInfo, lacks that annotation.
     */
    ContractInfo contractInfo;
    ExtractInfo extractInfo;
    FeatureInfo featureInfo;
}
