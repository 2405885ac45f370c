package com.telrinex.dcma.machinelearning.extraction.util;

import com.telrinex.dcma.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.machinelearning.extraction.model.DlfExtractionLearningModel;
import com.telrinex.dcma.machinelearning.extraction.model.DocumentType;
import com.telrinex.dcma.machinelearning.extraction.model.ExtractionTrainingModel;
import com.telrinex.dcma.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlfs;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.shared.enums.Type;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomBlockData;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomRegexData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a training model serialized (.ser) by the earlier KV extraction learning and maps it onto the SDK's training model, which is
 * kept as JSON.
 * 
 */
public final class DeserializeAndMapUtil {

	private DeserializeAndMapUtil() {
		super();
	}

	/**
	 * Deserializes the earlier training model of the file and maps it onto the SDK's training model.
	 * 
	 * @param modelFile {@link File} the serialized model.
	 * @return {@link SdkExtractionTrainingModel}
	 * @throws IOException when the file can't be read or holds no earlier training model.
	 */
	public static SdkExtractionTrainingModel deserializeAndMap(final File modelFile) throws IOException {
		final Object model;
		// The try-with-resources closes the file stream even when reading throws.
		try (ObjectInputStream inputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(modelFile)))) {
			model = inputStream.readObject();
		} catch (ClassNotFoundException classNotFoundException) {
			// Wrapping lets callers handle a bad model file through IOException alone.
			throw new IOException("Unknown model class in " + modelFile, classNotFoundException);
		}
		// This also rejects a file whose stored object is null, because instanceof is false for
		// null.
		if (!(model instanceof ExtractionTrainingModel)) {
			throw new IOException("No extraction training model in " + modelFile);
		}
		return map((ExtractionTrainingModel) model);
	}

	/**
	 * The list of document types wins over the map. The map is read only when the list is null, so
	 * a non-null empty list leaves the SDK model without document types.
	 */
	private static SdkExtractionTrainingModel map(final ExtractionTrainingModel model) {
		final SdkExtractionTrainingModel sdkModel = new SdkExtractionTrainingModel();
		final List<DocumentType> documentTypes = new ArrayList<DocumentType>();
		if (null != model.getDocTypeLearning()) {
			documentTypes.addAll(model.getDocTypeLearning());
		} else if (null != model.getDocTypeLearningMap()) {
			documentTypes.addAll(model.getDocTypeLearningMap().values());
		}
		for (DocumentType documentType : documentTypes) {
			// Null entries are skipped, so the SDK model never holds a null document type.
			if (null != documentType) {
				sdkModel.add(map(documentType));
			}
		}
		// A null custom parameter set stays null in the SDK model and is not replaced by an empty
		// one.
		sdkModel.setCustomParameters(map(model.getCustomParameters()));
		return sdkModel;
	}

	private static com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType map(final DocumentType documentType) {
		final com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType sdkDocumentType = new com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType();
		sdkDocumentType.setName(documentType.getName());
		final Dlfs sdkDlfs = new Dlfs();
		// A missing Dlfs or Dlf list still yields an empty Dlfs, so the SDK document type never
		// has null Dlfs.
		if (null != documentType.getDlfs() && null != documentType.getDlfs().getDlf()) {
			for (Dlf dlf : documentType.getDlfs().getDlf()) {
				if (null != dlf) {
					sdkDlfs.getDlf().add(map(dlf));
				}
			}
		}
		sdkDocumentType.setDlfs(sdkDlfs);
		return sdkDocumentType;
	}

	private static com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf map(final Dlf dlf) {
		final com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf sdkDlf = new com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf();
		sdkDlf.setName(dlf.getName());
		sdkDlf.getTypeList().addAll(dlf.getTypeList());
		sdkDlf.setThreshold(dlf.getThreshold());
		if (null != dlf.getCompetitorAnchors()) {
			// Each competitor group is copied into its own new list before it is added.
			for (java.util.Collection<? extends com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning> anchors : dlf
					.getCompetitorAnchors()) {
				sdkDlf.addCompetitors(new ArrayList<com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning>(anchors));
			}
		}
		final DlfExtractionLearningModel learningModel = dlf.getLearningModel();
		// Without an earlier learning model, no SDK learning model is set on the Dlf.
		if (null != learningModel) {
			final com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel sdkLearningModel = new com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel();
			sdkLearningModel.setDlfName(learningModel.getDlfName());
			if (null != learningModel.getRuleSetsCollection()) {
				for (RuleSet ruleSet : learningModel.getRuleSetsCollection()) {
					// Null rule sets are dropped. Only the DLF name and its learning are carried
					// over.
					if (null != ruleSet) {
						final com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet sdkRuleSet = new com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet();
						sdkRuleSet.setDlfName(ruleSet.getDlfName());
						sdkRuleSet.setDlfLearning(ruleSet.getDlfLearning());
						sdkLearningModel.addRule(sdkRuleSet);
					}
				}
			}
			sdkDlf.setLearningModel(sdkLearningModel);
		}
		return sdkDlf;
	}

	private static CustomParameters map(final com.telrinex.dcma.text_analyzer.vo.CustomParameters customParameters) {
		CustomParameters sdkCustomParameters = null;
		if (null != customParameters) {
			sdkCustomParameters = new CustomParameters();
			final List<CustomRegexData> regexDatas = new ArrayList<CustomRegexData>();
			// A null regex or block list maps to an empty list, never to null.
			if (null != customParameters.getCustomRegexDatas()) {
				for (com.telrinex.dcma.text_analyzer.vo.CustomRegexData regexData : customParameters.getCustomRegexDatas()) {
					final CustomRegexData sdkRegexData = new CustomRegexData();
					sdkRegexData.setRegex(regexData.getRegex());
					sdkRegexData.setTypeName(regexData.getTypeName());
					regexDatas.add(sdkRegexData);
				}
			}
			sdkCustomParameters.setCustomRegexDatas(regexDatas);
			final List<CustomBlockData> blockDatas = new ArrayList<CustomBlockData>();
			if (null != customParameters.getCustomBlockDatas()) {
				for (com.telrinex.dcma.text_analyzer.vo.CustomBlockData blockData : customParameters.getCustomBlockDatas()) {
					final CustomBlockData sdkBlockData = new CustomBlockData();
					sdkBlockData.setTypeName(blockData.getTypeName());
					final List<ValueTypeDto> valueTypes = new ArrayList<ValueTypeDto>();
					if (null != blockData.getTypeList()) {
						for (com.telrinex.dcma.text_analyzer.businessdata.dto.ValueTypeDto valueType : blockData.getTypeList()) {
							valueTypes.add(map(valueType));
						}
					}
					sdkBlockData.setTypeList(valueTypes);
					blockDatas.add(sdkBlockData);
				}
			}
			sdkCustomParameters.setCustomBlockDatas(blockDatas);
		}
		return sdkCustomParameters;
	}

	private static ValueTypeDto map(final com.telrinex.dcma.text_analyzer.businessdata.dto.ValueTypeDto valueType) {
		ValueTypeDto sdkValueType = null;
		if (null != valueType) {
			sdkValueType = new ValueTypeDto();
			if (null != valueType.getTypes()) {
				// The type is mapped by enum constant name. Enum.valueOf throws
				// IllegalArgumentException when the SDK Type has no constant of that name.
				sdkValueType.setType(Type.valueOf(valueType.getTypes().name()));
			}
			sdkValueType.setCustomType(valueType.getCustomType());
			// The parent type is mapped recursively, and the chain ends where getValueTypes
			// returns null.
			sdkValueType.setParentType(map(valueType.getValueTypes()));
		}
		return sdkValueType;
	}
}
