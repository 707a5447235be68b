// Stand-in for the Tencent COS SDK (com.tencent.cos.xml.transfer.TransferConfig), which no registry serves: sizes
// above which copies and uploads go in slices. The COS stand-in sends each file in one piece.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    final long divisionForCopy;
    final long sliceSizeForCopy;
    final long divisionForUpload;
    final long sliceSizeForUpload;

    TransferConfig(Builder builder) {
        this.divisionForCopy = builder.divisionForCopy;
        this.sliceSizeForCopy = builder.sliceSizeForCopy;
        this.divisionForUpload = builder.divisionForUpload;
        this.sliceSizeForUpload = builder.sliceSizeForUpload;
    }

    public static class Builder {

        private long divisionForCopy = 5242880L;
        private long sliceSizeForCopy = 5242880L;
        private long divisionForUpload = 2097152L;
        private long sliceSizeForUpload = 1048576L;

        public Builder setDividsionForCopy(long size) {
            this.divisionForCopy = size;
            return this;
        }

        public Builder setSliceSizeForCopy(long size) {
            this.sliceSizeForCopy = size;
            return this;
        }

        public Builder setDivisionForUpload(long size) {
            this.divisionForUpload = size;
            return this;
        }

        public Builder setSliceSizeForUpload(long size) {
            this.sliceSizeForUpload = size;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
