/*
 * Builds composite values from data that already carries types. Potential and hidden values are
 * merged into a span-node tree, and US addresses are assembled around state nodes. Each custom
 * block's type sequence is then matched eastward, starting from nodes of its first type. Addresses
 * found are added back into the tree and its links are rebuilt, so custom blocks matched
 * afterwards can include them. Each block match carries the average confidence of its matched
 * nodes, which the inner accumulator class tracks.
 */
package com.telrinex.dcma.sdk.textanalyzer.service.text.impl;

import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.analyzer.WordCleaner;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.DataNode;
import com.telrinex.dcma.sdk.textanalyzer.layout.DataSpanNodeTree;
import com.telrinex.dcma.sdk.textanalyzer.rules.RuleUtils;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkCompositeTypeExtractor;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.DataCreator;
import com.telrinex.dcma.sdk.textanalyzer.util.HOCRUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomBlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SdkCompositeTypeExtractorImpl implements SdkCompositeTypeExtractor {
    /**
     * Default serial version used for serialization.
     */
    private static final long serialVersionUID = -5949887469405684851L;

    /**
     * Logger instance.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SdkCompositeTypeExtractorImpl.class);

    /**
     * Returns null when there are no potential values, even if hidden values exist, because hidden
     * values only join the tree together with potential ones. Otherwise the result starts as the
     * address list, and each custom block appends its matches to that same list in order.
     */
    @Override
    public List<Data> extractCompositePotentialValues(List<Data> potentialValues, List<Data> hiddenValues,
            CustomParameters customParameters, List<HocrPages.HocrPage.Spans.Span> allSpans, String langCode) {
        List<Data> identifiedDatas = null;
        // customParameters is read before the emptiness check, so it must be non-null even when
        // there are no potential values.
        Collection<CustomBlockData> customBlockDatas = customParameters.getCustomBlockDatas();
        if (!CollectionUtil.isEmpty(potentialValues)) {
            // Copies into a new list so that adding the hidden values does not modify the caller's
            // potentialValues.
            List<Data> values = new ArrayList<Data>(potentialValues.size());
            values.addAll(potentialValues);
            if (!CollectionUtil.isEmpty(hiddenValues)) {
                values.addAll(hiddenValues);
            }
            DataSpanNodeTree dataSpanTree = HOCRUtils.createDataSpanTree(values, allSpans);
            identifiedDatas = extractAddress(dataSpanTree,langCode);
            if (!CollectionUtil.isEmpty(customBlockDatas)) {
                for (CustomBlockData blockData : customBlockDatas) {
                    identifiedDatas = matchCustomBlock(dataSpanTree, identifiedDatas, blockData);
                }
            }
        }
        LOGGER.debug("Extracted composite values..");
        return identifiedDatas;
    }

    /**
     * Method to extract full address.
     *
     * @param dataSpanTree : DataSpanNodeTree
     * @param langCode : String
     * @return List<Data>
     */
    private List<Data> extractAddress(DataSpanNodeTree dataSpanTree, String langCode) {
        List<Data> addresses = new ArrayList<Data>();
        // For each state node, the address grows leftward. A city must sit directly west of the
        // state, and an optional numeric pin code may sit east. Words west of the city are
        // prepended until one cleans to a number. Example: for "12 Main St Austin TX 78701", TX is
        // the state, Austin the city and 78701 the pin. The walk prepends St, then Main, then 12,
        // which is numeric and stops it, giving a block from 12 to 78701.
        Collection<DataNode> states = dataSpanTree.getNodesOfType(Type.USA_STATE.name());
        for (DataNode node : states) {
            StringBuilder builder = new StringBuilder(node.getData());
            DataNode city = node.getFirstWestNode();
            if (null != city && CollectionUtil.isNotEmpty(city.getTypes()) && city.getTypes().contains(Type.USA_CITY.name())) {
                builder.insert(0, StringUtil.concatenate(new String[]{city.getData(), " "}));
                DataNode pinCode = node.getFirstEastNode();
                // The east node is kept as the right boundary only if its text, cleaned of special
                // characters, is a number; otherwise it is discarded and the state node ends the
                // block.
                if (null != pinCode && RuleUtils.isNumber(WordCleaner.cleanSpecial(pinCode.getData(), langCode))) {
                    builder.append(StringUtil.concatenate(new String[]{" ", pinCode.getData()}));
                } else {
                    pinCode = null;
                }
                DataNode leftMostNode = city.getFirstWestNode();
                DataNode addressLeftNode = null;
                // If no numeric word exists anywhere to the west, the walk runs off the line and
                // no address is recorded for this state.
                while (leftMostNode != null) {
                    builder.insert(0, StringUtil.concatenate(new String[]{leftMostNode.getData(), " "}));
                    if (RuleUtils.isNumber(WordCleaner.cleanSpecial(leftMostNode.asSpan().getValue(), langCode))) {
                        addressLeftNode = leftMostNode;
                        break;
                    }
                    leftMostNode = leftMostNode.getFirstWestNode();
                }
                if (null != addressLeftNode) {
                    DataNode addressRightNode = pinCode == null ? node : pinCode;
                    Data address = DataCreator.createBlockData(addressLeftNode, addressRightNode, Type.USA_ADDRESS,
                            Type.USA_ADDRESS.name(), builder);
                    addresses.add(address);
                    dataSpanTree.add(address);
                    LOGGER.debug("Address Matched with : {}", builder);
                }
                // Rebuilds neighbour links so the new address node is connected. The check uses
                // the cumulative list, so it also runs for later states that add no address.
                if (!CollectionUtil.isEmpty(addresses)) {
                    dataSpanTree.createLinks();
                }
            }
        }
        return addresses;
    }

    /**
     * Matches the type sequence of a custom block against the nodes of the tree.
     *
     * @param dataSpanTree : DataSpanNodeTree
     * @param compositeDatas : List<Data>
     * @param blockData : CustomBlockData
     * @return List<Data>
     */
    private List<Data> matchCustomBlock(DataSpanNodeTree dataSpanTree, List<Data> compositeDatas, CustomBlockData blockData) {
        List<ValueTypeDto> typeList = blockData.getTypeList();
        if (!CollectionUtil.isEmpty(typeList)) {
            // Only the first entry of the type list selects the starting nodes; a REGEX or null
            // type falls back to the entry's custom type name.
            int typeIndex = 0;
            ValueTypeDto valueTypeDto = typeList.get(0);
            Type type = valueTypeDto.getType();
            String valueType = null;
            if (null != type && Type.REGEX != type) {
                valueType = type.name();
            } else {
                valueType = valueTypeDto.getCustomType();
            }
            if (!StringUtil.isNullOrEmpty(valueType) && null != dataSpanTree) {
                Collection<DataNode> nodesOfType = dataSpanTree.getNodesOfType(valueType);
                if (!CollectionUtil.isEmpty(nodesOfType)) {
                    compositeDatas = processNodesOfType(compositeDatas, blockData, typeList, typeIndex, nodesOfType);
                }
            }
        }
        return compositeDatas;
    }

    /**
     * Tries each node of the starting type on its own, with a fresh builder and confidence
     * accumulator. Each successful chain yields one composite Data spanning from that node to the
     * last matched node, so matches from different start nodes are all kept. The result list is
     * created lazily if it arrives null.
     */
    private List<Data> processNodesOfType(List<Data> compositeDatas, CustomBlockData blockData, List<ValueTypeDto> typeList,
            int typeIndex, Collection<DataNode> nodesOfType) {
        DataNode lastNode = null;
        for (DataNode node : nodesOfType) {
            StringBuilder builder = new StringBuilder();
            FuzzyMatchConfidence matchConfidence = new FuzzyMatchConfidence();
            lastNode = matchCompositeBlock(node, typeList, typeIndex, builder, matchConfidence);
            if (null != lastNode) {

                if (null == compositeDatas) {
                    compositeDatas = new ArrayList<Data>(1);
                }
                Data data = DataCreator.createCompositeBlockData(node, lastNode, blockData.getTypeName(), builder);
                data.setFuzzyConfidence(matchConfidence.getAverageConfidence());
                compositeDatas.add(data);
            }
        }
        return compositeDatas;
    }

    /**
     * Recursively checks that the node carries the type at typeIndex, then appends its text and
     * confidence. At the final index it returns the node itself; otherwise it returns the last
     * node of a successful eastward continuation, or null. Example: for types [NAME, DATE], a NAME
     * node is appended, then an east neighbour of type DATE must be found, and that neighbour is
     * returned.
     */
    private DataNode matchCompositeBlock(DataNode node, List<ValueTypeDto> typeList, int typeIndex, StringBuilder builder,
            FuzzyMatchConfidence matchConfidence) {
        DataNode lastNode = null;
        if (null != node && !CollectionUtil.isEmpty(typeList) && typeList.size() > typeIndex) {
            ValueTypeDto valueTypeDto = typeList.get(typeIndex);
            Type type = valueTypeDto.getType();
            String valueType = null;
            if (null != type && !type.equals(Type.REGEX)) {
                valueType = type.name();
            } else {
                valueType = valueTypeDto.getCustomType();
            }
            // The node must have a non-empty type collection before hasType is consulted.
            if (!StringUtil.isNullOrEmpty(valueType) && !CollectionUtil.isEmpty(node.getTypes()) && node.hasType(valueType)) {
                builder.append(node.getData()).append(" ");
                LOGGER.debug("Matching composite type with value {}", builder);
                matchConfidence.addConfidence(node.getConfidenceForType(valueType));
                matchConfidence.addCount();
                if (typeList.size() == typeIndex + 1) {
                    lastNode = node;
                } else {
                    lastNode = matchEastNode(node, typeList, typeIndex, builder, matchConfidence);
                }
            }
        }
        return lastNode;
    }

    /**
     * Tries east neighbours in iteration order, each with its own builder and a copy of the
     * running confidence, so a failed branch leaves the caller's builder and accumulator
     * untouched. The first branch that completes the sequence is committed and ends the search;
     * this is the first match, not the best one.
     */
    private DataNode matchEastNode(DataNode node, List<ValueTypeDto> typeList, int typeIndex, StringBuilder builder,
            FuzzyMatchConfidence matchConfidence) {
        DataNode lastNode = null;
        Collection<DataNode> eastNodes = node.getEastNodes();
        if (!CollectionUtil.isEmpty(eastNodes)) {
            int eastNodeindex = typeIndex + 1;
            for (DataNode eastNode : eastNodes) {
                StringBuilder builderEast = new StringBuilder();
                FuzzyMatchConfidence confidence = new FuzzyMatchConfidence();
                // Seeded with the totals so far, so the final average covers the whole chain
                // rather than only the remaining nodes.
                confidence.setTotalConfidence(matchConfidence.getTotalConfidence());
                confidence.setCount(matchConfidence.getCount());
                lastNode = matchCompositeBlock(eastNode, typeList, eastNodeindex, builderEast, confidence);
                if (null != lastNode) {
                    builder.append(builderEast);
                    matchConfidence.setTotalConfidence(confidence.getTotalConfidence());
                    matchConfidence.setCount(confidence.getCount());
                    break;
                }
            }
        }
        return lastNode;
    }

    /**
     * Class to find out average confidence.
     *
     */
    private class FuzzyMatchConfidence {
        private float totalConfidence;

        private int count;

        public float getAverageConfidence() {
            // Returns zero when the total is exactly zero or nothing was counted, which avoids
            // dividing by zero. Example: confidences 0.8 and 0.6 with a count of 2 give 0.7.
            return Float.compare(totalConfidence, 0.0f) != 0 && count != 0 ? (totalConfidence / count) : 0.0f;
        }

        public void addConfidence(float confidence) {
            this.totalConfidence += confidence;
        }

        public void addCount() {
            this.count++;
        }

        public float getTotalConfidence() {
            return totalConfidence;
        }

        public void setTotalConfidence(float totalConfidence) {
            this.totalConfidence = totalConfidence;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }

}
