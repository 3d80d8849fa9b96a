/*
 * Holds a model-information result (a success flag, a message, a code and a nested data tree) and
 * carries it between Android components as a Parcelable. The outer bean holds one ModelData.
 * ModelData holds a chain of single objects, ModelFunction, then DeviceProperties, then DateType,
 * then Specs, plus a list of ResourceItem. Each class reads its fields in its Parcel constructor
 * in exactly the order its writeToParcel writes them, and it hands nested objects to the child's
 * own writeToParcel and Creator. A change to one class's field order must therefore be made on
 * both sides. Instances are built only from a Parcel, and the setters fill in or replace fields
 * afterwards.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 产品型号信息：
 * {
 * "data": {
 * "companyId": 10,
 * "createBy": "string",
 * "createTime": "string",
 * "dnType": "string",
 * "id": 1,
 * "modelFunction": {
 * "deviceProperties": {
 * "dataType": {
 * "specs": {
 * "max": "string",
 * "min": "string",
 * "step": "string"
 * },
 * "type": "string"
 * },
 * "identifier": "string",
 * "name": "string"
 * }
 * },
 * "modelId": "string",
 * "modelName": "string",
 * "networkType": "string",
 * "productId": 2,
 * "resource": [
 * {
 * "discoveryResource": "string",
 * "flymeVersions": [
 * "string"
 * ],
 * "pairedResource": "string",
 * "pairingResource": "string"
 * }
 * ],
 * "updateBy": "string",
 * "updateTime": "string"
 * },
 * "result_code": 0,
 * "result_msg": "string",
 * "success": true
 * }
 */
public class MzfpModelInfoBean implements Parcelable {


    /**
     * Written as a single byte, 1 for true and 0 for false, because writeToParcel uses writeByte
     * for it.
     */
    private boolean success = false;
    private String result_msg = null;
    private int result_code = 0;

    /**
     * May be null; it goes through writeParcelable, which records the class name so that
     * readParcelable can rebuild it with ModelData's class loader.
     */
    private ModelData data = null;

    /**
     * Reads in write order: the success byte, the message, the code, then data; any nonzero byte
     * counts as true.
     */
    public MzfpModelInfoBean(Parcel in) {
        success = in.readByte() != 0;
        result_msg = in.readString();
        result_code = in.readInt();
        data = in.readParcelable(ModelData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout that the Parcel constructor reads back; a new field must go at
        // the same position in both places, or every later value is read from the wrong place.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(result_msg);
        dest.writeInt(result_code);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * The Parcelable contract requires this field; readParcelable and typed-list readers look it
     * up to rebuild the bean.
     */
    public static final Creator<MzfpModelInfoBean> CREATOR = new Creator<MzfpModelInfoBean>() {
        @Override
        public MzfpModelInfoBean createFromParcel(Parcel in) {
            return new MzfpModelInfoBean(in);
        }

        @Override
        public MzfpModelInfoBean[] newArray(int size) {
            return new MzfpModelInfoBean[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ModelData getData() {
        return data;
    }

    public void setData(ModelData data) {
        this.data = data;
    }


    //data:模型数据
    public static class ModelData implements Parcelable {


        /**
         * The fields below are parceled in declaration order: the ints through writeInt, and the
         * strings through writeString, which also carries null.
         */
        private int companyId = 0;
        private String createBy = null;

        private String createTime = null;
        private String dnType = null;
        private int id = 0;

        /**
         * A single nested object, not a list, written together with its class name by
         * writeParcelable.
         */
        private ModelFunction modelFunction = null;
        private String modelId = null;
        private String modelName = null;

        private String networkType = null;
        private int productId = 0;
        /**
         * Written with writeTypedList and read back with createTypedArrayList, so the list that
         * comes out is an ArrayList whatever List type was set.
         */
        private List<ResourceItem> resource = null;

        private String updateBy = null;
        private String updateTime = null;

        /**
         * Reads the thirteen fields in the order writeToParcel writes them. The resource list
         * needs ResourceItem.CREATOR named explicitly, while modelFunction is resolved from the
         * class name stored in the parcel.
         */
        public ModelData(Parcel in) {
            companyId = in.readInt();
            createBy = in.readString();
            createTime = in.readString();
            dnType = in.readString();
            id = in.readInt();
            modelFunction = in.readParcelable(ModelFunction.class.getClassLoader());
            modelId = in.readString();
            modelName = in.readString();
            networkType = in.readString();
            productId = in.readInt();
            resource = in.createTypedArrayList(ResourceItem.CREATOR);
            updateBy = in.readString();
            updateTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(companyId);
            dest.writeString(createBy);
            dest.writeString(createTime);
            dest.writeString(dnType);
            dest.writeInt(id);
            dest.writeParcelable(modelFunction, flags);
            dest.writeString(modelId);
            dest.writeString(modelName);
            dest.writeString(networkType);
            dest.writeInt(productId);
            // writeTypedList stores a count and then each item through its own writeToParcel,
            // without class names, which is why the reader must name ResourceItem.CREATOR.
            dest.writeTypedList(resource);
            dest.writeString(updateBy);
            dest.writeString(updateTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found by readParcelable when the outer bean's constructor reads data back.
         */
        public static final Creator<ModelData> CREATOR = new Creator<ModelData>() {
            @Override
            public ModelData createFromParcel(Parcel in) {
                return new ModelData(in);
            }

            @Override
            public ModelData[] newArray(int size) {
                return new ModelData[size];
            }
        };

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDnType() {
            return dnType;
        }

        public void setDnType(String dnType) {
            this.dnType = dnType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ModelFunction getModelFunction() {
            return modelFunction;
        }

        public void setModelFunction(ModelFunction modelFunction) {
            this.modelFunction = modelFunction;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getNetworkType() {
            return networkType;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<ResourceItem> getResource() {
            return resource;
        }

        public void setResource(List<ResourceItem> resource) {
            this.resource = resource;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

    }

    //modelFunction
    public static class ModelFunction implements Parcelable {
        /**
         * The only field of ModelFunction, parceled through writeParcelable and read back with its
         * class loader; null stays null.
         */
        private DeviceProperties deviceProperties = null;

        /**
         * Reads the single nested object that writeToParcel wrote; the class loader lets
         * readParcelable resolve the stored class name.
         */
        public ModelFunction(Parcel in) {
            deviceProperties = in.readParcelable(DeviceProperties.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(deviceProperties, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used when ModelData's constructor reads modelFunction and the stored class name resolves
         * to this class.
         */
        public static final Creator<ModelFunction> CREATOR = new Creator<ModelFunction>() {
            @Override
            public ModelFunction createFromParcel(Parcel in) {
                return new ModelFunction(in);
            }

            @Override
            public ModelFunction[] newArray(int size) {
                return new ModelFunction[size];
            }
        };

        public DeviceProperties getDeviceProperties() {
            return deviceProperties;
        }

        public void setDeviceProperties(DeviceProperties deviceProperties) {
            this.deviceProperties = deviceProperties;
        }
    }


    //deviceProperties
    public static class DeviceProperties implements Parcelable {
        private String identifier = null;
        private String name = null;
        /**
         * Holds the dataType entry under the type DateType, whose nested Specs carries max, min
         * and step as strings.
         */
        private DateType dataType = null;

        /**
         * Reads identifier, then name, then dataType, mirroring writeToParcel; the two strings
         * share a type, so swapping them would swap their values without any error.
         */
        public DeviceProperties(Parcel in) {
            identifier = in.readString();
            name = in.readString();
            dataType = in.readParcelable(DateType.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(identifier);
            dest.writeString(name);
            dest.writeParcelable(dataType, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DeviceProperties> CREATOR = new Creator<DeviceProperties>() {
            @Override
            public DeviceProperties createFromParcel(Parcel in) {
                return new DeviceProperties(in);
            }

            @Override
            public DeviceProperties[] newArray(int size) {
                return new DeviceProperties[size];
            }
        };

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public DateType getDataType() {
            return dataType;
        }

        public void setDataType(DateType dataType) {
            this.dataType = dataType;
        }
    }

    //dataType
    public static class DateType implements Parcelable {
        /**
         * Parceled before type, so DateType's constructor must read specs first.
         */
        private Specs specs = null;
        private String type = null;

        /**
         * Specs is read through its class loader and type as a plain string, in the order
         * writeToParcel uses.
         */
        public DateType(Parcel in) {
            specs = in.readParcelable(Specs.class.getClassLoader());
            type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(specs, flags);
            dest.writeString(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DateType> CREATOR = new Creator<DateType>() {
            @Override
            public DateType createFromParcel(Parcel in) {
                return new DateType(in);
            }

            @Override
            public DateType[] newArray(int size) {
                return new DateType[size];
            }
        };

        public Specs getSpecs() {
            return specs;
        }

        public void setSpecs(Specs specs) {
            this.specs = specs;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    //specs
    public static class Specs implements Parcelable {
        /**
         * All three values are kept as strings with no parsing; a null value is written and read
         * back as null.
         */
        private String max = null;
        private String min = null;
        private String step = null;

        /**
         * Reads max, min and step in that exact order; since all three are strings, swapping any
         * two in either method would exchange their values without any error.
         */
        public Specs(Parcel in) {
            max = in.readString();
            min = in.readString();
            step = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(max);
            dest.writeString(min);
            dest.writeString(step);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Specs> CREATOR = new Creator<Specs>() {
            @Override
            public Specs createFromParcel(Parcel in) {
                return new Specs(in);
            }

            @Override
            public Specs[] newArray(int size) {
                return new Specs[size];
            }
        };

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }

    //resource
    public static class ResourceItem implements Parcelable {

        /**
         * The three resource strings are parceled first in this order, then flymeVersions through
         * writeStringList.
         */
        private String discoveryResource = null;
        private String pairedResource = null;
        private String pairingResource = null;
        private List<String> flymeVersions = null;

        /**
         * Mirrors writeToParcel: three strings, then createStringArrayList rebuilds flymeVersions
         * as an ArrayList of strings.
         */
        public ResourceItem(Parcel in) {
            discoveryResource = in.readString();
            pairedResource = in.readString();
            pairingResource = in.readString();
            flymeVersions = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(discoveryResource);
            dest.writeString(pairedResource);
            dest.writeString(pairingResource);
            dest.writeStringList(flymeVersions);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Passed to createTypedArrayList by ModelData's constructor to rebuild each element of the
         * resource list.
         */
        public static final Creator<ResourceItem> CREATOR = new Creator<ResourceItem>() {
            @Override
            public ResourceItem createFromParcel(Parcel in) {
                return new ResourceItem(in);
            }

            @Override
            public ResourceItem[] newArray(int size) {
                return new ResourceItem[size];
            }
        };

        public String getDiscoveryResource() {
            return discoveryResource;
        }

        public void setDiscoveryResource(String discoveryResource) {
            this.discoveryResource = discoveryResource;
        }

        public String getPairedResource() {
            return pairedResource;
        }

        public void setPairedResource(String pairedResource) {
            this.pairedResource = pairedResource;
        }

        public String getPairingResource() {
            return pairingResource;
        }

        public void setPairingResource(String pairingResource) {
            this.pairingResource = pairingResource;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getFlymeVersions() {
            return flymeVersions;
        }

        public void setFlymeVersions(List<String> flymeVersions) {
            this.flymeVersions = flymeVersions;
        }
    }

}
