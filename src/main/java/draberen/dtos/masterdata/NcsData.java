package draberen.dtos.masterdata;

// The data of a running factory profile's mapping entry; its class is chosen by the entry's type
public interface NcsData {
}
