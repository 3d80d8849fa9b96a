/*
 * Parcelable model of a model-info response: a success flag, a result code and message, and a
 * ModelData tree. ModelData holds the model identity, audit strings, a function description and a
 * list of resource items. Nesting runs from MzModelInfoBean to ModelData to ModelFunction to
 * DeviceProperties to DateType to Specs, with ModelData also holding ResourceItem entries. Every
 * class has only a Parcel constructor, with setters to change fields afterwards, so the whole tree
 * moves in one parcel. In each class, writeToParcel and the Parcel constructor must list fields in
 * the same order with matching types, because Parcel reads are positional.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MzModelInfoBean implements Parcelable {

    /**
     * Pairs a type string with an optional Specs range; it is parceled as specs first, then type.
     */
    public static class DateType implements Parcelable {

        /**
         * Android looks up this static field by name when unparceling, and createFromParcel just
         * delegates to the Parcel constructor.
         */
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
        private Specs specs = null;
        private String type = null;

        /**
         * Specs' class loader lets the nested object be instantiated during the read. A null
         * written by writeParcelable comes back as null.
         */
        public DateType(Parcel in) {
            specs = in.readParcelable(Specs.class.getClassLoader());
            type = in.readString();
        }

        /**
         * Returns 0, as in every class here, since none of these objects parcel file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public Specs getSpecs() {
            return specs;
        }

        public String getType() {
            return type;
        }

        public void setSpecs(Specs specs) {
            this.specs = specs;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * This order must mirror the Parcel constructor above. Swapping the two lines would make
         * type be read from the nested object's bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(specs, flags);
            dest.writeString(type);
        }
    }

    /**
     * Holds an identifier, a display name and a DateType describing the property's value; all
     * three start as null.
     */
    public static class DeviceProperties implements Parcelable {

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
        private String identifier = null;
        private String name = null;
        private DateType dataType = null;

        /**
         * The read order (identifier, name, dataType) must match writeToParcel below.
         */
        public DeviceProperties(Parcel in) {
            identifier = in.readString();
            name = in.readString();
            dataType = in.readParcelable(DateType.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public DateType getDataType() {
            return dataType;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getName() {
            return name;
        }

        public void setDataType(DateType dataType) {
            this.dataType = dataType;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(identifier);
            dest.writeString(name);
            dest.writeParcelable(dataType, flags);
        }
    }

    /**
     * Main payload of the response. The int ids start at 0, and the strings, function and resource
     * list start at null until read from a parcel or set.
     */
    public static class ModelData implements Parcelable {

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
        private int companyId = 0;
        private String createBy = null;
        private String createTime = null;
        private String dnType = null;
        private int id = 0;
        private ModelFunction modelFunction = null;
        private String modelId = null;
        private String modelName = null;
        private String networkType = null;
        private int productId = 0;
        private List<ResourceItem> resource = null;
        private String updateBy = null;
        private String updateTime = null;

        /**
         * Reads thirteen fields in a fixed order: ints with readInt, strings with readString, the
         * function with readParcelable, and the resource list with createTypedArrayList and
         * ResourceItem.CREATOR.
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
            // createTypedArrayList gives back null when a null list was written, so resource can
            // still be null after unparceling.
            resource = in.createTypedArrayList(ResourceItem.CREATOR);
            updateBy = in.readString();
            updateTime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDnType() {
            return dnType;
        }

        public int getId() {
            return id;
        }

        public ModelFunction getModelFunction() {
            return modelFunction;
        }

        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public String getNetworkType() {
            return networkType;
        }

        public int getProductId() {
            return productId;
        }

        /**
         * Returns the stored list reference itself, not a copy. The found-device fragment indexes
         * item 0, so the list it reads must be non-empty.
         */
        public List<ResourceItem> getResource() {
            return resource;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDnType(String dnType) {
            this.dnType = dnType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModelFunction(ModelFunction modelFunction) {
            this.modelFunction = modelFunction;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setResource(List<ResourceItem> resource) {
            this.resource = resource;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * The write order must stay in step with the Parcel constructor. Adding or moving a field
         * on one side only shifts every later read on the other side.
         */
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
            // writeTypedList writes each ResourceItem without its class name, which is why the
            // reader needs ResourceItem.CREATOR rather than a class loader.
            dest.writeTypedList(resource);
            dest.writeString(updateBy);
            dest.writeString(updateTime);
        }
    }

    /**
     * Wrapper around a single DeviceProperties, parceled as one nested Parcelable that may be
     * null.
     */
    public static class ModelFunction implements Parcelable {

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
        private DeviceProperties deviceProperties = null;

        public ModelFunction(Parcel in) {
            deviceProperties = in.readParcelable(DeviceProperties.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public DeviceProperties getDeviceProperties() {
            return deviceProperties;
        }

        public void setDeviceProperties(DeviceProperties deviceProperties) {
            this.deviceProperties = deviceProperties;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(deviceProperties, flags);
        }
    }

    /**
     * Holds three resource strings and a string list. discoveryResource is the value the
     * found-device fragment hands to Glide as its image source.
     */
    public static class ResourceItem implements Parcelable {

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
        private String discoveryResource = null;
        private String pairedResource = null;
        private String pairingResource = null;
        private List<String> flymeVersions = null;

        /**
         * The string list is read with createStringArrayList to match writeStringList below, so a
         * null list round-trips as null.
         */
        public ResourceItem(Parcel in) {
            discoveryResource = in.readString();
            pairedResource = in.readString();
            pairingResource = in.readString();
            flymeVersions = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getDiscoveryResource() {
            return discoveryResource;
        }

        public List<String> getFlymeVersions() {
            return flymeVersions;
        }

        public String getPairedResource() {
            return pairedResource;
        }

        public String getPairingResource() {
            return pairingResource;
        }

        public void setDiscoveryResource(String discoveryResource) {
            this.discoveryResource = discoveryResource;
        }

        public void setFlymeVersions(List<String> flymeVersions) {
            this.flymeVersions = flymeVersions;
        }

        public void setPairedResource(String pairedResource) {
            this.pairedResource = pairedResource;
        }

        public void setPairingResource(String pairingResource) {
            this.pairingResource = pairingResource;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(discoveryResource);
            dest.writeString(pairedResource);
            dest.writeString(pairingResource);
            dest.writeStringList(flymeVersions);
        }
    }

    /**
     * Keeps max, min and step as strings rather than numbers, so any numeric parsing is left to
     * whoever reads them.
     */
    public static class Specs implements Parcelable {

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
        private String max = null;
        private String min = null;
        private String step = null;

        /**
         * The read order (max, min, step) must match writeToParcel.
         */
        public Specs(Parcel in) {
            max = in.readString();
            min = in.readString();
            step = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getStep() {
            return step;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public void setStep(String step) {
            this.step = step;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(max);
            dest.writeString(min);
            dest.writeString(step);
        }
    }

    /**
     * Entry point for unparceling the root object. It rebuilds the whole nested tree through each
     * child's class loader or CREATOR.
     */
    public static final Creator<MzModelInfoBean> CREATOR = new Creator<MzModelInfoBean>() {
        @Override
        public MzModelInfoBean createFromParcel(Parcel in) {
            return new MzModelInfoBean(in);
        }

        @Override
        public MzModelInfoBean[] newArray(int size) {
            return new MzModelInfoBean[size];
        }
    };
    /**
     * These defaults hold only until the Parcel constructor or a setter assigns the fields.
     */
    private boolean success = false;
    private String result_msg = null;
    private int result_code = 0;
    private MzModelInfoBean.ModelData data = null;

    public MzModelInfoBean(Parcel in) {
        // The boolean travels as a byte: writeToParcel stores 1 or 0, and any non-zero byte reads
        // back as true.
        success = in.readByte() != 0;
        result_msg = in.readString();
        result_code = in.readInt();
        // data is read last, using ModelData's class loader, and is null if null was written.
        data = in.readParcelable(MzModelInfoBean.ModelData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ModelData getData() {
        return data;
    }

    public int getResult_code() {
        return result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(MzModelInfoBean.ModelData data) {
        this.data = data;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(result_msg);
        dest.writeInt(result_code);
        dest.writeParcelable(data, flags);
    }
}
