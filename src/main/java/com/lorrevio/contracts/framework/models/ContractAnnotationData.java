package com.lorrevio.contracts.framework.models;

import com.lorrevio.contracts.framework.filters.ContractInfo;
import com.lorrevio.contracts.framework.filters.ExtractInfo;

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
     * Both fields are null when the test method lacks that annotation.
     */
    ContractInfo contractInfo;
    ExtractInfo extractInfo;
}
